package app.notifications

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.account.DonationReceivedNotification
import com.sellerex.id.SupercellId

/**
 * Shows the donation in a separate DonationReceivedDialog that is owned by this entry.
 */
class DonationReceivedView(dialog: NotificationDialog, val donation: DonationReceivedNotification) : NotificationView(dialog, donation) {
  var donationDialog: DonationReceivedDialog? = null

  /** [donationDialog] under the name the notification queue and the dismiss listener use. */
  var dialog3: DonationReceivedDialog?
    get() = donationDialog
    set(value) { donationDialog = value }

  // The donation is shown in its own dialog, so only an empty placeholder goes into the notification list.
  override fun createView(inflater: LayoutInflater, parent: FrameLayout): View {
    return View(parent.context).apply {
      layoutParams = ViewGroup.LayoutParams(0, 0)
    }
  }

  /**
   * Closing this entry also closes the separate dialog with animation.
   */
  override fun onDismiss() {
    donationDialog?.dismissWithAnimation()
  }

  override fun bindViews(view: View) {
  }

  override fun logShown() {
    // The dialog opens when this entry reaches index 0, not when it is queued.
    val d = DonationReceivedDialog(dialog, donation)
    d.setOnDismissListener(DialogDismissListener(d, this))
    d.show()
    donationDialog = d
    SupercellId.sharedServices.sessionCache.logEvent("Donation Received Notification", "show")
    SupercellId.sharedServices.shopApi.acknowledgeNotification("show", donation.name)
  }
}
