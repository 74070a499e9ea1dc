/*
 * Open button of a promotion notification. It follows the same steps as the cancel handler but
 * acknowledges with "link", then opens the target's link from the dialog's activity.
 */
package app.notifications

import android.view.View
import app.ui2.openUrl
import com.sellerex.id.R
import com.sellerex.id.SupercellId
import com.sellerex.id.view.WidthAdjustingMultilineButton

class PromotionLinkClickListener(val view: PromotionNotification, val container: View) : View.OnClickListener {
  override fun onClick(v: View?) {
    container.findViewById<WidthAdjustingMultilineButton>(R.id.dismissButton).isEnabled = false
    container.findViewById<WidthAdjustingMultilineButton>(R.id.openButton).isEnabled = false
    SupercellId.sharedServices.shopApi.acknowledgeNotification("link", view.promotion.token)
    SupercellId.sharedServices.sessionCache.logEvent("Promotion Notification", "click", null)
    view.dialog.fadeOutNotification(view)
    // With no target or no link, the notification still closes and nothing is opened.
    view.promotion.target?.link?.let { link ->
      openUrl(view.dialog.activity, link)
    }
  }
}
