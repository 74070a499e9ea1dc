/*
 * Presents a purchases-received notification as a standalone PurchasesReceivedDialog rather than a
 * view inside the notification dialog. logShown creates and shows that dialog, stores it in
 * dialog2, then logs and acknowledges the show. onDismiss animates it out, and
 * PurchasesDismissListener clears dialog2 once it closes.
 */
package app.notifications

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.account.PurchasesReceivedNotification
import com.sellerex.id.SupercellId

internal class PurchasesReceivedPresenter(dialog: NotificationDialog, private val purchasesReceived: PurchasesReceivedNotification) :
    NotificationView(dialog, purchasesReceived) {

    var dialog2: PurchasesReceivedDialog? = null

    override fun bindViews(view: View) {}

    // The notification itself is shown as a separate dialog, so the in-place view is empty
    override fun createView(inflater: LayoutInflater, layout: FrameLayout): View {
        // A plain 0 by 0 View satisfies createView while taking no space, so bindViews has nothing
        // to bind.
        return View(layout.context).apply {
            layoutParams = ViewGroup.LayoutParams(0, 0)
        }
    }

    override fun onDismiss() {
        dialog2?.animateOut()
    }

    override fun logShown() {
        PurchasesReceivedDialog(dialog.activity, purchasesReceived).let {

            it.setOnDismissListener(PurchasesDismissListener(it, this))

            it.show()

            dialog2 = it
        }

        SupercellId.sharedServices.sessionCache.logEvent("Purchases Received Notification", "show")
        SupercellId.sharedServices.shopApi.acknowledgeNotification("show", purchasesReceived.token)
    }
}
