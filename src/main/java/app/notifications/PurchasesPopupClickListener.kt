/*
 * On any click, logs a click event for the purchases popup to ScreenAnalytics, then starts the
 * popup's exit animation through animateOut.
 */
package app.notifications

import android.view.View
import androidx.appcompat.widget.ScreenAnalytics
import com.sellerex.id.SupercellId

internal class PurchasesPopupClickListener(private val popup: PurchasesReceivedDialog) : View.OnClickListener {
    override fun onClick(view: View?) {
        ScreenAnalytics.logEvent(SupercellId, "Purchases Received Popup", "click", null, 24)
        popup.animateOut()
    }
}
