/*
 * Toggles an FAQ row's description container on click and logs an FAQ click whose value is the
 * container's new state.
 */
package ui.faq

import android.view.View
import app.analytics.Analytics
import com.sellerex.id.R
import com.sellerex.id.SupercellId
import com.sellerex.id.view.ExpandableFrameLayout

class FaqItemClickListener(private val itemRow: View, itemKey: String) : View.OnClickListener {

    override fun onClick(v: View?) {
        // toggle the description and log the new state
        val layout = itemRow.findViewById<ExpandableFrameLayout>(R.id.descriptionContainer)
        layout.setExpanded(!layout.isExpanded, true)

        // The state is read after toggling, so clicking a collapsed row logs 1 and clicking an
        // expanded one logs 0.
        val descriptionContainer = itemRow.findViewById<ExpandableFrameLayout>(R.id.descriptionContainer)
        Analytics.logEvent(SupercellId.sharedServices.sessionCache, "FAQ", "click", if (descriptionContainer.isExpanded) 1L else 0L)
    }
}
