/*
 * Renders an invite-to-play notification on top of NotificationView. createView inflates the
 * invite layout, and bindViews fills it with a drop shadow, the game icon, the inviter image, a
 * message built from the title key with a styled player name, the text direction, a mute button
 * and an action button. Dismissal counts as a rejection: onDismiss sends a
 * friends.rejectInviteToPlay request for the invite's account and logs a dismiss event. logShown
 * records the show through ScreenAnalytics.
 */
package app.notifications

import androidx.core.content.res.ResourcesCompat
import androidx.core.content.ContextCompat
import android.os.Build
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.ScreenAnalytics
import androidx.constraintlayout.widget.ConstraintLayout
import app.sound.SoundEffect
import app.crypto.AppUtils
import app.ui.ArabicTextUtil
import app.ui.AsyncUtils
import app.ui.InviteUtils
import app.ui.setTouchListener
import app.snooze.SnoozeClickListener
import app.buttons.ActionButtonClickListener
import com.android.billingclient.api.SpanAppender
import com.google.android.material.imageview.ShapeableImageView
import com.sellerex.id.R
import com.sellerex.id.SupercellId
import com.sellerex.id.view.WidthAdjustingMultilineButton
import app.image.setTextKey
import app.image.setSrcKey
import app.image.setProfileImage
import app.image.setTextKeyWithOptions
import app.crypto.addDropShadow
class InviteToPlayNotification(dialog: NotificationDialog, val inviteToPlay: app.account.InviteToPlayNotification) : NotificationView(dialog, inviteToPlay) {
    override fun createView(inflater: LayoutInflater, parent: FrameLayout): View {
        // Passing false returns the inflated root without attaching it; parent only supplies its
        // layout params.
        return inflater.inflate(R.layout.dialog_notification_invite_to_play, parent, false)
    }

    override fun onDismiss() {
        with(SupercellId.sharedServices) {
            val profileApi = this.friendsApi
            // The rejection is sent for the invite's account, so every call to onDismiss declines
            // the invite before the dismiss event is logged.
            profileApi.sendAccountRequest(inviteToPlay.account, "friends.rejectInviteToPlay")

            sessionCache.logEvent("Invite To Play Notification", "dismiss")
        }
    }

    override fun logShown() {
        ScreenAnalytics.logEvent(SupercellId, "Invite To Play Notification", "show", null, 28)
    }

    override fun bindViews(view: View) {
        // add drop shadow to view
        val dialogContainer = view.findViewById<ConstraintLayout>(R.id.dialogContainer)
        dialogContainer.addDropShadow()

        // bind images
        val gameIconView = view.findViewById<ImageView>(R.id.gameIconView)
        // The icon key is built from the game value, so a game of abc looks up AppIcon_abc.png.
        gameIconView.setSrcKey("AppIcon_${inviteToPlay.app.game}.png", true)

        val friendImageView = view.findViewById<ShapeableImageView>(R.id.friendImageView)
        friendImageView.setProfileImage(inviteToPlay.inviterImage)

        // title with formatted player name
        val messageView = view.findViewById<TextView>(R.id.messageTextView)
        ArabicTextUtil.applyFont(messageView, R.font.supercell_text_android_md)

        val title = inviteToPlay.title

        // The !! makes a missing bold font throw here instead of leaving the name unstyled.
        val fontBold = ResourcesCompat.getFont(messageView.context, R.font.supercell_text_android_bd)!!
        val blackColor = ContextCompat.getColor(messageView.context, R.color.black)
        // The name is black for an inviter name and gray when falling back to an ID or account name.
        val subscribeColor = if (inviteToPlay.name.isNotEmpty()) blackColor else ContextCompat.getColor(messageView.context, R.color.gray40)

        val playerText = SpannableStringBuilder()
        // Name precedence is the inviter name, then formatted scid, then app account name. An empty string
        // is the last fallback, so the player text is never null.
        SpanAppender.appendStyled(playerText, inviteToPlay.name.takeIf { it.isNotEmpty() }
                        ?: inviteToPlay.account.scid?.let { InviteUtils.formatSupercellId(it) } ?: inviteToPlay.account.appAccount?.account
                        ?: "", fontBold, subscribeColor)

        // The formatter gets the same bold font and black color that a found inviter name uses.
        val formatter = SpannableTextFormatter(fontBold, blackColor)

        // The title is a text key, and the styled player text is handed over under the key
        // "player" together with the formatter.
        messageView.setTextKeyWithOptions(title, mapOf("player" to playerText), formatter)

        // View.textDirection exists only from API 17, so older devices keep the layout's default
        // direction. Newer ones follow the app's isRTL setting rather than the text content.
        if (Build.VERSION.SDK_INT >= 17) {
            messageView.textDirection =
                    if (SupercellId.sharedServices.configuration.isRTL)
                        View.TEXT_DIRECTION_RTL
                    else View.TEXT_DIRECTION_LTR
        }

        // bind mute button
        val muteButton = view.findViewById<ImageButton>(R.id.snoozeButton)
        muteButton.setSrcKey("icon_mute.png", true)
        val clickSound = SoundEffect.BUTTON_01
        // Both buttons call setTouchListener(0, 0) before their click listeners are set, and the
        // mute button passes this notification to SnoozeClickListener.
        muteButton.setTouchListener(0, 0)
        muteButton.setOnClickListener(SnoozeClickListener(this, 1))


        // bind action button
        val button = view.findViewById<WidthAdjustingMultilineButton>(R.id.button)
        ArabicTextUtil.applyFont(button, R.font.supercell_text_android_bd)
        // The subtitle is a text key for the button label and is set with no formatter.
        button.setTextKey(inviteToPlay.subtitle, null)

        button.setTouchListener(0, 0)
        // A click hands this notification to ActionButtonClickListener with the same argument 1 as
        // the snooze button.
        button.setOnClickListener(ActionButtonClickListener(this, 1))
    }
}
