package app.notifications

import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.collections.productKey
import app.crypto.AppUtils
import app.ui.ArabicTextUtil
import com.sellerex.id.R
import com.sellerex.id.SupercellId
import com.sellerex.id.view.WidthAdjustingMultilineButton
import java.util.Locale
import app.image.setTextKey
import app.image.setSrcKey
import app.crypto.addDropShadow
/**
 * Notification for an item added to inventory. It reuses the generic custom layout and hides the
 * parts that don't apply.
 */
class ItemAddedNotification(dialog: NotificationDialog,
                            val itemAdded: app.account.ItemAddedToInventory)
    : NotificationView(dialog, itemAdded) {
    override fun createView(inflater: LayoutInflater, parent: FrameLayout): View =
            inflater.inflate(R.layout.dialog_notification_custom, parent, false)

    override fun logShown() {
        // The product id is part of the event name, so each item is logged as a separate event.
        SupercellId.sharedServices.sessionCache.logEvent("Item Added Notification ${itemAdded.shopItem.productId}", "show")
    }

    override fun bindViews(view: View) {
        // add drop shadow to view
        val dialogContainer = view.findViewById<ConstraintLayout>(R.id.dialogContainer)
        dialogContainer.addDropShadow()

        // bind images
        val logoImageView = view.findViewById<ImageView>(R.id.logoImageView)
        logoImageView.setSrcKey(itemAdded.imageKey, true)

        // title
        val messageView = view.findViewById<TextView>(R.id.messageTextView)
        ArabicTextUtil.applyFont(messageView, R.font.supercell_text_android_md)

        // The message key joins the pass key (the game) and the pass type. Locale.ENGLISH keeps
        // lowercasing locale-independent; for example, "SEASON_PASS" always becomes "season_pass", even under a
        // Turkish locale.
        messageView.setTextKey("ingame_donation_received_notification_message_accepted_${productKey(itemAdded.shopItem.applications)}_${itemAdded.shopItem.type.key.lowercase(Locale.ENGLISH)}", DialogTextFormatter(view))

        // textDirection exists only from API 17, and the direction follows the app's localization.
        if (Build.VERSION.SDK_INT >= 17) {
            messageView.textDirection =
                    if (SupercellId.sharedServices.configuration.isRTL)
                        View.TEXT_DIRECTION_RTL
                    else View.TEXT_DIRECTION_LTR
        }

        // gone
        view.findViewById<ImageView>(R.id.gameIconView).visibility = View.GONE
        // Gone rather than invisible, so the hidden views take no space in the shared layout.
        view.findViewById<TextView>(R.id.timestampTextView).visibility = View.GONE
        view.findViewById<WidthAdjustingMultilineButton>(R.id.button).visibility = View.GONE
    }
}
