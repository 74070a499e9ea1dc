/*
 * Shows an incoming in-game friend request with reject and accept buttons. Once the request has a
 * result, the notification swaps those buttons for a single OK button and shows an accepted or
 * error message. bindViews fills the layout and wires each button to its click listener.
 * startPolling starts the accept call, posts a delayed DismissTask and subscribes two pairs of
 * success and failure handlers, all sharing one CompletableDeferred. showRequestResult rewrites
 * the message and schedules hiding, and onHidden dismisses the notification and opens the sender's
 * public profile.
 */
package app.notifications

import kotlinx.coroutines.CompletableDeferred
import android.os.Build
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.ScreenAnalytics
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import app.account.FriendRequestCreatedNotification
import app.account.PublicProfile
import app.common.HideRunnable
import elsato.RecoveryCodesClickListener
import app.ui.ArabicTextUtil
import app.ui.CustomTypefaceSpan
import app.ui.Either
import app.ui.Left
import app.ui.Right
import app.ui.formatSupercellId
import app.ui.setTouchListener
import app.ui.subscribe
import app.crypto.addDropShadow
import com.android.billingclient.api.SpanAppender
import com.google.android.material.imageview.ShapeableImageView
import com.sellerex.id.PresentationInfo
import com.sellerex.id.R
import com.sellerex.id.SupercellId
import com.sellerex.id.util.NormalizedError
import com.sellerex.id.view.WidthAdjustingMultilineButton
import java.lang.ref.WeakReference
import app.image.setTextKey
import app.image.setSrcKey
import app.image.setProfileImage
import app.image.setTextKeyWithReplacements
class FriendRequestReceivedNotification(dialog: NotificationDialog, val request: FriendRequestCreatedNotification) : NotificationView(dialog, request) {
    /**
     * The display name falls back in order: the request's name, then the formatted scid, then the
     * app account name, then an empty string. For example, with no name but an scid, the formatted
     * scid is shown.
     */
    val friendName = request.name ?: request.account.scid?.formatSupercellId() ?: request.account.appAccount?.account ?: ""

    /**
     * Set to true as soon as startPolling begins the accept request.
     */
    var polling = false

    companion object {
        fun startPolling(notification: FriendRequestReceivedNotification) {
            notification.polling = true

            // Held weakly so that the delayed task does not keep the notification reachable.
            val weakNotification = WeakReference(notification)

            // This one deferred is handed to the delayed task and to all four handlers, so they
            // all act on the same instance.
            val sharedCancellable = CompletableDeferred<Boolean>()

            // Posted only when the view exists; it runs after 1000 ms on the view's UI thread,
            // whether or not the accept call has finished.
            notification.view?.postDelayed(DismissTask(sharedCancellable, weakNotification), 1000)

            val acceptance = SupercellId.sharedServices.friends.acceptRequest(notification.request.account)
            acceptance.subscribe(notification, FriendRequestAcceptResult(sharedCancellable), FriendRequestAcceptError(sharedCancellable))
            // The same result is subscribed twice: once with the notification and once with the
            // dialog host as the first argument. Each subscription has its own handler pair, and
            // only the host pair also receives the request.
            acceptance.subscribe(notification.dialog.host, CancellableSuccessHandler(sharedCancellable, notification.request), CancellableFailureHandler(sharedCancellable, notification.request))
        }
    }

    override fun onHidden() {
        ScreenAnalytics.logEvent(SupercellId, "Friend Request Received Notification", "click", null, 24)
        // Dismisses this notification first, then opens the sender's public profile using the
        // request's account, name and image.
        dialog.dismiss(this)
        SupercellId.present(dialog.host, PresentationInfo.PublicProfile(null, request.account, request.name, request.image, null))
    }

    /**
     * Inflated without attaching: passing false leaves adding the view to the caller.
     */
    override fun createView(inflater: LayoutInflater, layout: FrameLayout): View = inflater.inflate(R.layout.dialog_notification_friend_request_received, layout, false)

    override fun logShown() {
        ScreenAnalytics.logEvent(SupercellId, "Friend Request Received Notification", "show", null, 28)
    }

    override fun bindViews(view: View) {
        val layout = view.findViewById<ConstraintLayout>(R.id.dialogContainer)
        layout.addDropShadow()

        val gameIconView = view.findViewById<ImageView>(R.id.gameIconView)
        // The icon key is built from the configured game; for example, a game value g gives
        // "AppIcon_g.png".
        gameIconView.setSrcKey("AppIcon_" + SupercellId.sharedServices.configuration.game + ".png", true)

        val friendImageView = view.findViewById<ShapeableImageView>(R.id.friendImageView)
        friendImageView.setProfileImage(request.image)

        val messageTextView = view.findViewById<TextView>(R.id.messageTextView).apply {
            ArabicTextUtil.applyFont(this, R.font.supercell_text_android_md)
        }
        // The friend name is styled with the bold font and black colour, then substituted for the
        // "player" placeholder in the localized message.
        val builder = SpannableStringBuilder()
        val typeface = ResourcesCompat.getFont(view.context, R.font.supercell_text_android_bd)!!
        SpanAppender.appendWithSpans(
            builder,
            friendName,
            *arrayOf(
                CustomTypefaceSpan(typeface) to 33,
                ForegroundColorSpan(ContextCompat.getColor(view.context, R.color.black)) to 33
            )
        )
        messageTextView.setTextKeyWithReplacements(
            "ingame_friend_request_received_notification_message",
            arrayOf("player" to builder),
            null
        )
        // textDirection exists only from API level 17. The direction follows the configured RTL
        // setting, not the content of the text.
        if (Build.VERSION.SDK_INT >= 17) {
            view.findViewById<TextView>(R.id.messageTextView).textDirection = if (SupercellId.sharedServices.configuration.isRTL()) View.TEXT_DIRECTION_RTL else View.TEXT_DIRECTION_LTR
        }

        val rejectButton = view.findViewById<WidthAdjustingMultilineButton>(R.id.rejectButton)
        ArabicTextUtil.applyFont(rejectButton, R.font.supercell_text_android_bd)
        rejectButton.setTextKey("ingame_friend_request_received_notification_reject_btn", null)
        rejectButton.setTouchListener(0, 0)
        rejectButton.setOnClickListener(FriendRequestRejectClickListener(this, view))

        val acceptButton = view.findViewById<WidthAdjustingMultilineButton>(R.id.acceptButton)
        ArabicTextUtil.applyFont(acceptButton, R.font.supercell_text_android_bd)
        acceptButton.setTextKey("ingame_friend_request_received_notification_accept_btn", null)
        acceptButton.setTouchListener(0, 0)
        acceptButton.setOnClickListener(FriendRequestAcceptClickListener(this, view))

        val okButton = view.findViewById<WidthAdjustingMultilineButton>(R.id.okButton)
        ArabicTextUtil.applyFont(okButton, R.font.supercell_text_android_bd)
        okButton.setTextKey("ingame_friend_request_received_notification_ok_btn", null)
        okButton.setTouchListener(0, 0)
        okButton.setOnClickListener(RecoveryCodesClickListener(this, 1))

        // A request that already carries a result goes straight to the result state, so rebinding
        // does not bring back the accept and reject buttons.
        request.result?.let {
            showRequestResult(view, it)
        }
    }

    fun showRequestResult(view: View, result: Either<PublicProfile, out Exception>) {
        // Left holds the accepted friend's profile and shows the accepted message with the same
        // styled name. Right holds the exception, which NormalizedError maps to text keys for both
        // the message and the OK button.
        when (result) {
            is Left -> {
                val builder = SpannableStringBuilder()
                val typeface = ResourcesCompat.getFont(view.context, R.font.supercell_text_android_bd)!!
                SpanAppender.appendWithSpans(
                    builder,
                    friendName,
                    *arrayOf(
                        CustomTypefaceSpan(typeface) to 33,
                        ForegroundColorSpan(ContextCompat.getColor(view.context, R.color.black)) to 33
                    )
                )
                view.findViewById<TextView>(R.id.messageTextView)
                        .setTextKeyWithReplacements("ingame_friend_request_received_notification_message_accepted",
                                arrayOf("player" to builder), null)
            }
            is Right -> {
                NormalizedError.from(result.value).let { error ->
                    view.findViewById<TextView>(R.id.messageTextView).setTextKey(error.messageKey, null)
                    view.findViewById<WidthAdjustingMultilineButton>(R.id.okButton).setTextKey(error.buttonKey, null)
                }
            }
        }
        // INVISIBLE rather than GONE keeps the space of both buttons in the layout while only OK
        // stays usable.
        view.findViewById<WidthAdjustingMultilineButton>(R.id.rejectButton).apply {
            visibility = View.INVISIBLE
        }
        view.findViewById<WidthAdjustingMultilineButton>(R.id.acceptButton).apply {
            visibility = View.INVISIBLE
        }
        view.findViewById<WidthAdjustingMultilineButton>(R.id.okButton).apply {
            visibility = View.VISIBLE
        }
        // Hides the notification three seconds after the result appears; the weak reference lets
        // the notification be collected before then.
        view.postDelayed(HideRunnable(WeakReference(this), 1), 3000)
    }
}
