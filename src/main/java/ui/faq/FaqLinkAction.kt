/*
 * Logs an FAQ click event, then opens the URL in the fragment's main activity when one is
 * attached.
 */
package ui.faq

import app.ui2.mainActivity
import app.ui2.openUrl
import com.sellerex.id.SupercellId
import androidx.appcompat.widget.ScreenAnalytics

class FaqLinkAction(private val url: String, private val fragment: FaqFragment) : () -> Unit {
    override fun invoke() {
        ScreenAnalytics.logEvent(SupercellId, "FAQ", "click")
        // Nothing opens when mainActivity is null.
        fragment.mainActivity?.openUrl(url)
    }
}
