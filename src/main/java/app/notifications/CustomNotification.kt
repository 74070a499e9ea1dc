package app.notifications

import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.account.Custom
import app.animation.curve
import app.shared.setFontResource
import app.shared.setupClickable
import app.sound.SoundEffect
import app.ui.setImageAsset
import app.ui.setTimestamp
import app.ui2.openUrl
import com.sellerex.id.R
import com.sellerex.id.SupercellId
import com.sellerex.id.view.WidthAdjustingMultilineButton
import app.image.setTextKey
internal class CustomNotification(
    dialog: NotificationDialog,
    private val custom: Custom
) : NotificationView(dialog, custom) {

    /**
     * The message key is part of the event name, so each custom notification is logged under its
     * own name.
     */
    override fun logShown() {
        SupercellId.sharedServices.sessionCache.logEvent(
            "Custom Notification ${custom.messageKey}",
            "show"
        )
    }

    override fun createView(inflater: LayoutInflater, container: FrameLayout): View =
            inflater.inflate(R.layout.dialog_notification_custom, container, false)

    override fun bindViews(view: View) {
        view.apply {
            findViewById<ConstraintLayout>(R.id.dialogContainer).curve()
            // Without gameIconKey, the bundled per-game icon is used: game "x" gives "AppIcon_x.png".
            findViewById<ImageView>(R.id.gameIconView).setImageAsset(
                    custom.gameIconKey ?: "AppIcon_${SupercellId.sharedServices.configuration.game}.png",
                    true
            )
            findViewById<ImageView>(R.id.logoImageView).setImageAsset(custom.logoImageKey, true)

            findViewById<TextView>(R.id.messageTextView).setFontResource(R.font.supercell_text_android_md)
            // The message key is passed as a text key.
            findViewById<TextView>(R.id.messageTextView).setTextKey(custom.messageKey, null)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                findViewById<TextView>(R.id.messageTextView).textDirection = if (SupercellId.sharedServices.configuration.isRTL) View.TEXT_DIRECTION_RTL else View.TEXT_DIRECTION_LTR
            }

            findViewById<TextView>(R.id.timestampTextView).setFontResource(R.font.supercell_text_android_md)
            findViewById<TextView>(R.id.timestampTextView).setTimestamp(custom.issuedAt)

            // With no button key, the button is hidden and nothing in bindViews opens the link.
            if (custom.buttonKey == null) {
                findViewById<WidthAdjustingMultilineButton>(R.id.button).visibility = View.GONE
            } else {
                findViewById<WidthAdjustingMultilineButton>(R.id.button).setFontResource(R.font.supercell_text_android_bd)
                findViewById<WidthAdjustingMultilineButton>(R.id.button).setTextKey(custom.buttonKey, null)
                findViewById<WidthAdjustingMultilineButton>(R.id.button).setupClickable(0, 0)
                findViewById<WidthAdjustingMultilineButton>(R.id.button).setOnClickListener {
                    SupercellId.sharedServices.socketManager.play(SoundEffect.BUTTON_01)
                    // Dismisses this notification before opening the link.
                    dialog.dismiss(this@CustomNotification)
                    dialog.activity.openUrl(custom.link)
                }
            }
        }
    }

    /**
     * Runs only when buttonKey is null, the case in which the button was never shown. With a button
     * key set, hiding does nothing here.
     */
    override fun onHidden() {
        if (custom.buttonKey == null) {
            SupercellId.sharedServices.socketManager.play(SoundEffect.BUTTON_01)
            SupercellId.sharedServices.sessionCache.logEvent(
                "Custom Notification ${custom.messageKey}",
                "click",
                null
            )
            dialog.dismiss(this)
            dialog.activity.openUrl(custom.link)
        }
    }
}
