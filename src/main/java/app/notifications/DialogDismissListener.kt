/*
 * On dismiss, clears the view's dialog3 reference, removes that view from the owning notification
 * dialog, then logs a dismiss event with the donation's name.
 */
package app.notifications

import android.content.DialogInterface
import com.sellerex.id.SupercellId

class DialogDismissListener(private val dialog: DonationReceivedDialog, private val presenter: DonationReceivedView): DialogInterface.OnDismissListener {
    override fun onDismiss(dialogInterface: DialogInterface) {
        presenter.dialog3 = null

        dialog.notificationDialog.removeNotification(presenter)
        SupercellId.sharedServices.sessionCache.logEvent("dismiss", dialog.donationReceived.name)
    }
}
