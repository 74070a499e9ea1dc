/*
 * Handles a tap in the purchases-received popup: it logs a click event, then starts the dialog's
 * exit animation.
 */
package app.friendrequests

import android.view.View
import androidx.appcompat.widget.ScreenAnalytics
import app.notifications.PurchasesReceivedDialog
import com.sellerex.id.SupercellId

internal class PurchasesReceivedClickListener(val dialog: PurchasesReceivedDialog) : View.OnClickListener {
    override fun onClick(view: View?) {
        ScreenAnalytics.logEvent(SupercellId, "Purchases Received Popup", "click", null, 24)
        dialog.animateOut()
    }
}
