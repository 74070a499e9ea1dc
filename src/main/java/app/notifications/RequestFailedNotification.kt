/*
 * Shows a failed request as a stacked notification built from the shared custom notification
 * layout. Binding adds a drop shadow, loads the failure's image and message by key, sets the text
 * direction from the configuration's right-to-left flag, and hides the game icon, timestamp and
 * button, which this notification does not use.
 */
package app.notifications

import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.account.RequestFailed
import app.crypto.addDropShadow
import app.ui.applyFont
import com.sellerex.id.R
import com.sellerex.id.SupercellId
import com.sellerex.id.view.WidthAdjustingMultilineButton
import app.image.setTextKey
import app.image.setSrcKey
class RequestFailedNotification(dialog: NotificationDialog, val requestFailed: RequestFailed) : NotificationView(dialog, requestFailed) {
    override fun createView(inflater: LayoutInflater, parent: FrameLayout): View =
            inflater.inflate(R.layout.dialog_notification_custom, parent, false)

    override fun logShown() {
        // The message key is part of the event name, so each failure message is logged as its own
        // event.
        SupercellId.sharedServices.sessionCache.logEvent("Request Failed Notification ${requestFailed.messageKey}", "show")
    }

    override fun bindViews(view: View) {
        val dialogContainer = view.findViewById<View>(R.id.dialogContainer) as ConstraintLayout
        dialogContainer.addDropShadow()

        (view.findViewById<View>(R.id.logoImageView) as ImageView).setSrcKey(requestFailed.imageKey, true)

        val messageTextView = view.findViewById<View>(R.id.messageTextView) as TextView
        messageTextView.applyFont(R.font.supercell_text_android_md)
        (view.findViewById<View>(R.id.messageTextView) as TextView).setTextKey(requestFailed.messageKey, null)
        // textDirection is only set from API 17 (JELLY_BEAN_MR1) on; older devices keep the
        // layout's default direction.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            (view.findViewById<View>(R.id.messageTextView) as TextView).textDirection =
                    if (SupercellId.sharedServices.configuration.isRTL) { View.TEXT_DIRECTION_RTL } else { View.TEXT_DIRECTION_LTR }
        }

        (view.findViewById<View>(R.id.gameIconView) as ImageView).visibility = View.GONE
        (view.findViewById<View>(R.id.timestampTextView) as TextView).visibility = View.GONE
        (view.findViewById<View>(R.id.button) as WidthAdjustingMultilineButton).visibility = View.GONE
    }
}
