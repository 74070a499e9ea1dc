/*
 * Cancel button of a promotion notification. It disables both buttons so a second tap cannot
 * acknowledge again, acknowledges the promotion token with "cancel", logs the click and fades the
 * notification out.
 */
package app.notifications

import android.view.View
import com.sellerex.id.R
import com.sellerex.id.SupercellId
import com.sellerex.id.view.WidthAdjustingMultilineButton

class PromotionCancelClickListener(val notification: PromotionNotification, val container: View) : View.OnClickListener {
  override fun onClick(v: View?) {
    container.findViewById<WidthAdjustingMultilineButton>(R.id.dismissButton).isEnabled = false
    container.findViewById<WidthAdjustingMultilineButton>(R.id.openButton).isEnabled = false
    SupercellId.sharedServices.shopApi.acknowledgeNotification("cancel", notification.promotion.token)
    SupercellId.sharedServices.sessionCache.logEvent("Promotion Notification", "click", null)
    notification.dialog.fadeOutNotification(notification)
  }
}
