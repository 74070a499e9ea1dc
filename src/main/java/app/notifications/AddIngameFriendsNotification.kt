/*
 * Builds the notification card that invites the player to add in-game friends when an account is
 * logged in, or to connect an account when none is. Two flags, captured once at construction,
 * drive everything else: loggedIn and showWarning, which marks a Facebook-related warning.
 * createView uses them to pick the layout, and bindViews uses them to choose heading, message and
 * button text keys, fonts and the warning's visibility. The button's click is handed to
 * AddFriendsButtonClickListener together with this notification.
 */
package app.notifications

import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.ScreenAnalytics
import androidx.constraintlayout.widget.ConstraintLayout
import app.account.AddIngameFriends
import app.animation.curve
import app.ui.RemoteConfigKey
import app.shared.setFontResource
import app.shared.setupClickable
import app.sound.SoundEffect
import app.ui.setImageAsset
import com.sellerex.id.R
import com.sellerex.id.SupercellId
import com.sellerex.id.view.WidthAdjustingMultilineButton
import app.image.setTextKey
class AddIngameFriendsNotification(
        dialog: NotificationDialog,
        private val addIngameFriends: AddIngameFriends
) : NotificationView(dialog, addIngameFriends) {

    /**
     * Read once when the object is built, so a login or logout afterwards does not change this
     * instance's layout or texts.
     */
    private val loggedIn = (SupercellId.sharedServices.currentAccount != null)

    /**
     * Evaluated once in the initializer, so the warning stays as decided even if the friends list
     * loads or changes later.
     */
    private val showWarning = computeShowWarning()

    /** Whether the button adds in-game friends (logged in) rather than connecting an account. */
    val addFriends: Boolean
        get() = loggedIn

    /** The notification shown. */
    val info: AddIngameFriends
        get() = addIngameFriends

    private fun computeShowWarning(): Boolean {
        // When the remote flag is off, no warning is shown whatever the friends data holds.
        if (!SupercellId.getRemoteConfigurationBoolean(RemoteConfigKey.SHOW_NOTIFICATION_FACEBOOK_WILL_BE_REMOVED)) return false

        // If the friends list is not loaded or failed, left is null. Then any in-game
        // friend with isFacebookFriend is enough to show the warning.
        val friendsList = SupercellId.sharedServices.friends.value?.left
        val ingameFriends = SupercellId.ingameFriends

        return if(friendsList != null){
            // true if there is an in-game friend who is a Facebook friend but neither a friend nor invited yet
            val friends = friendsList.sentInvites + friendsList.friends
            // A set of accounts already befriended or invited. If in-game friend A is a Facebook
            // friend but already in sentInvites, A alone does not trigger the warning; another
            // Facebook friend B not in the set does.
            val friendsAccounts = friends.map { it.account }.toSet()

            ingameFriends.any { it.isFacebookFriend && it.account !in friendsAccounts }
        } else {
            // Without a loaded list, nobody can be ruled out, so any Facebook friend among in-game
            // friends triggers the warning.
            ingameFriends.any { it.isFacebookFriend }
        }
    }

    override fun logShown() {
        ScreenAnalytics.logEvent(
            SupercellId,
            "Add In-game Friends Notification",
            "show",
            null,
            28
        )
    }

    override fun createView(inflater: LayoutInflater, container: FrameLayout): View {
        val resId = when {
            // A logged-out player with the warning still gets the logged-in layout. The texts then
            // come from the connect_*_fb keys in bindViews, so layout and wording do not follow
            // the same flag.
            loggedIn || showWarning -> R.layout.dialog_notification_add_ingame_friends_logged_in
            else -> R.layout.dialog_notification_add_ingame_friends
        }
        return inflater.inflate(resId, container, false)
    }

    @Suppress("LongMethod")
    override fun bindViews(view: View) {
        view.apply {
            findViewById<ConstraintLayout>(R.id.dialogContainer).curve()
            findViewById<ImageView>(R.id.gameIconView).setImageAsset("id_logo_big.png", true)
            findViewById<ImageView>(R.id.logoImageView).setImageAsset("add_friends_deco.png", true)

            val game = SupercellId.sharedServices.configuration.game
            // Four cases: no warning picks the add or connect keys, and the warning picks their
            // _fb variants; loggedIn chooses between add and connect in both.
            val (headingKey, messageKey) = if (!showWarning) {
                when {
                    loggedIn -> "ingame_add_ingame_friends_notification_add_heading" to "ingame_add_ingame_friends_notification_add_message"
                    else -> "ingame_add_ingame_friends_notification_connect_heading" to "ingame_add_ingame_friends_notification_connect_message"
                }
            } else {
                when {
                    loggedIn -> "ingame_add_ingame_friends_notification_add_heading_fb" to "ingame_add_ingame_friends_notification_add_message_fb"
                    else -> "ingame_add_ingame_friends_notification_connect_heading_fb" to "ingame_add_ingame_friends_notification_connect_message_fb"
                }
            }
            findViewById<TextView>(R.id.titleTextView).setTextKey(headingKey, null)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                findViewById<TextView>(R.id.titleTextView)?.textDirection = if (SupercellId.sharedServices.configuration.isRTL) View.TEXT_DIRECTION_RTL else View.TEXT_DIRECTION_LTR
            }
            findViewById<TextView>(R.id.messageTextView).setTextKey(messageKey, null)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                findViewById<TextView>(R.id.messageTextView).textDirection = if (SupercellId.sharedServices.configuration.isRTL) View.TEXT_DIRECTION_RTL else View.TEXT_DIRECTION_LTR
            }
            // The safe calls skip these steps when the inflated layout has no warningTextView. The
            // game name is appended to the key: game "x" gives
            // "ingame_add_ingame_friends_notification_warning_fb_x". The text is set even when the
            // view is then hidden.
            findViewById<TextView>(R.id.warningTextView)?.setTextKey("ingame_add_ingame_friends_notification_warning_fb_${game}", null)
            findViewById<TextView>(R.id.warningTextView)?.visibility = if(showWarning) View.VISIBLE else View.GONE
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                findViewById<TextView>(R.id.warningTextView)?.textDirection = if (SupercellId.sharedServices.configuration.isRTL) View.TEXT_DIRECTION_RTL else View.TEXT_DIRECTION_LTR
            }

            findViewById<TextView>(R.id.warningTextView)?.setFontResource(R.font.supercell_text_android_md)

            findViewById<WidthAdjustingMultilineButton>(R.id.button).setFontResource(R.font.supercell_text_android_bd)

            // The title is bold in both branches, so only the message font and the button label
            // differ. The label follows loggedIn alone, not showWarning.
            if (loggedIn) {
                (findViewById<TextView>(R.id.titleTextView)).setFontResource(R.font.supercell_text_android_bd)
                (findViewById<TextView>(R.id.messageTextView)).setFontResource(R.font.supercell_text_android_bd)
                (findViewById<WidthAdjustingMultilineButton>(R.id.button)).setTextKey("ingame_add_ingame_friends_notification_add_btn", null)
            } else {
                (findViewById<TextView>(R.id.titleTextView)).setFontResource(R.font.supercell_text_android_bd)
                (findViewById<TextView>(R.id.messageTextView)).setFontResource(R.font.supercell_text_android_md)
                (findViewById<WidthAdjustingMultilineButton>(R.id.button)).setTextKey("ingame_add_ingame_friends_notification_connect_btn", null)
            }
            findViewById<WidthAdjustingMultilineButton>(R.id.button).setupClickable(0, 0)
            // Tracks the click, presents in-game friends or connect, then hides this notification.
            findViewById<WidthAdjustingMultilineButton>(R.id.button).setOnClickListener(AddFriendsButtonClickListener(this@AddIngameFriendsNotification, this))
        }
    }
}
