/*
 * Builds and drives the in-game notification for pending friend requests. createView inflates the
 * layout, and bindViews fills in the game and account icons, a localized heading and message
 * carrying each requester's name as a black span, and one stacked drawable of up to three
 * requester portraits that load asynchronously. The connect button gets a
 * ConnectButtonClickListener; onHidden acknowledges with "connect", logs a click, removes this
 * view from the dialog and presents the Connect screen. onDismiss acknowledges and logs a dismiss.
 * Every log call uses the same analytics name, which hasMore fixes at construction.
 */
package app.notifications

import android.graphics.drawable.Drawable
import android.os.Build
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.account.FriendRequestsPending
import app.compat.ColorCompat
import app.crypto.addDropShadow
import app.ui.ImageLoader
import app.ui.PortraitBitmapLoaded
import app.ui.PortraitLoadFailed
import app.ui.PortraitLoader
import app.ui.ProfileRules
import app.ui.StackedDrawableBuilder
import app.ui.applyAnimationAndSound
import app.ui.applyFont
import app.ui.onResult
import com.android.billingclient.api.SpanAppender
import com.sellerex.id.PresentationInfo
import com.sellerex.id.R
import com.sellerex.id.SupercellId
import com.sellerex.id.model.ProfileImage
import com.sellerex.id.view.WidthAdjustingMultilineButton
import java.lang.ref.WeakReference
import app.image.setTextKey
import app.image.setSrcKey
class FriendRequestsNotification(dialog: NotificationDialog, val friendRequests: FriendRequestsPending)
    : NotificationView(dialog, friendRequests) {

    /** The notification shown. */
    val info: FriendRequestsPending
        get() = friendRequests

    /** [analyticsName] as the connect button logs it. */
    val category: String
        get() = analyticsName

    /**
     * Chosen once from hasMore: true logs as "New Friend Requests Notification", false as "Pending
     * Friend Requests Notification".
     */
    val analyticsName = if (friendRequests.hasMore) "New Friend Requests Notification" else "Pending Friend Requests Notification"

    /**
     * Acknowledges and logs before removing this view from the dialog, then opens Connect on the
     * dialog's activity. Requests are acknowledged by sender name.
     */
    override fun onHidden() {
        SupercellId.sharedServices.shopApi.acknowledgeNotification("connect", friendRequests.senderName)
        SupercellId.sharedServices.sessionCache.logEvent(analyticsName, "click", null)
        dialog.dismiss(this)
        SupercellId.present(dialog.activity, PresentationInfo.Connect)
    }

    override fun createView(inflater: LayoutInflater, container: FrameLayout): View {
        return inflater.inflate(R.layout.dialog_notification_friend_requests_pending, container, false)
    }

    /**
     * Acknowledges with "dismiss" under the same sender name but, unlike onHidden, presents
     * nothing.
     */
    override fun onDismiss() {
        SupercellId.sharedServices.shopApi.acknowledgeNotification("dismiss", friendRequests.senderName)
        SupercellId.sharedServices.sessionCache.logEvent(analyticsName, "dismiss")
    }

    /**
     * Only logs the show; no acknowledgement is sent to the shop API here.
     */
    override fun logShown() {
        SupercellId.sharedServices.sessionCache.logEvent(analyticsName, "show")
    }

    override fun bindViews(view: View) {
        val dialogContainer = view.findViewById<ConstraintLayout>(R.id.dialogContainer)
        dialogContainer.addDropShadow()

        val gameIcon = view.findViewById<ImageView>(R.id.gameIconView)
        gameIcon.setSrcKey("AppIcon_${SupercellId.sharedServices.configuration.game}.png", true)

        val logo = view.findViewById<ImageView>(R.id.logoImageView)
        logo.setSrcKey("AccountIconBig.png", true)

        val message = view.findViewById<TextView>(R.id.messageTextView)
        message.applyFont(R.font.supercell_text_android_md)

        // hasMore picks "new" or "pending" keys, and a count above one picks the plural form. For
        // example, hasMore false with one request gives the pending singular heading.
        val heading = when {
            friendRequests.hasMore ->
                if (friendRequests.requestCount > 1) "ingame_friend_requests_notification_new_heading_multiple"
                else "ingame_friend_requests_notification_new_heading"
            else ->
                if (friendRequests.requestCount > 1) "ingame_friend_requests_notification_pending_heading_multiple"
                else "ingame_friend_requests_notification_pending_heading"
        }

        // The heading text may use the total request count through the "count" placeholder.
        val headingParameters = mapOf("count" to friendRequests.requestCount.toString())

        // Picked by exact count, so 1, 2 and 3 get their own keys, and 0 or 4 and up fall to the
        // "multiple" key.
        val buttonKey = when (friendRequests.requestCount) {
            1 -> "ingame_friend_requests_notification_message_one"
            2 -> "ingame_friend_requests_notification_message_two"
            3 -> "ingame_friend_requests_notification_message_three"
            else -> "ingame_friend_requests_notification_message_multiple"
        }

        val titleParameters = mutableMapOf<String, CharSequence>()
        // Adds name1, name2 and so on for every request in the list, not just the first three. A
        // null name becomes an empty black span.
        titleParameters.putAll(friendRequests.requests.mapIndexed { index, request ->
            "name${index + 1}" to SpannableStringBuilder().also { builder ->
                SpanAppender.appendWithSpans(
                    builder,
                    request.name ?: "",
                    Pair(ForegroundColorSpan(ColorCompat.getColor(message.context, R.color.black)), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                )
            }
        })
        // This is the number of requesters beyond the three named ones, e.g. 5 requests gives "2".
        // For three or fewer it is zero or negative but is still put in the map.
        val restCount = friendRequests.requestCount - 3
        titleParameters["rest_count"] = restCount.toString()

        // Only the first three requesters get a portrait, so the stack holds zero to three images.
        val imagesToLoad = friendRequests.requests.take(3).map { friendRequest -> friendRequest.image }
        val resources = message.resources
        // The message view is held weakly so that pending portrait loads do not keep it alive
        // after the dialog goes away.
        val messageCallback = FriendRequestsMessage(heading, WeakReference<View>(message), headingParameters, titleParameters, buttonKey)

        // Up to three requester portraits are stacked into one drawable for the message
        val drawables = arrayOfNulls<Drawable>(imagesToLoad.size)
        // One drawable slot and one flag per portrait, with every flag starting false; the builder
        // passes its result to messageCallback.
        val stackBuilder = StackedDrawableBuilder(drawables, BooleanArray(drawables.size) { false }, messageCallback, resources)
        val portraitLoader = PortraitLoader(resources, stackBuilder)
        // Remote images load by URL, and their success and failure handlers fill the slot at the
        // same index. Avatars are set directly, and any other kind is set with an empty string, so
        // every slot is handed to the loader.
        imagesToLoad.forEachIndexed { index, image ->
            when (image) {
                is ProfileImage.Image -> ImageLoader.loadBitmap(image.url).onResult(
                    ProfileRules,
                    PortraitBitmapLoaded(index, resources, stackBuilder, portraitLoader),
                    PortraitLoadFailed(index, stackBuilder, portraitLoader)
                )
                is ProfileImage.Avatar -> portraitLoader.set(index, image.avatarImage)
                else -> portraitLoader.set(index, "")
            }
        }

        // textDirection exists only from API 17, so older devices keep the default.
        if (Build.VERSION.SDK_INT >= 17) {
            message.textDirection = if (SupercellId.sharedServices.configuration.isRTL) View.TEXT_DIRECTION_RTL else View.TEXT_DIRECTION_LTR
        }

        val connectButton = view.findViewById<WidthAdjustingMultilineButton>(R.id.connectButton)
        connectButton.applyFont(R.font.supercell_text_android_bd)
        connectButton.setTextKey("ingame_friend_requests_notification_connect_btn", null)
        connectButton.applyAnimationAndSound(0, 0)
        // The listener holds this notification and the root view.
        connectButton.setOnClickListener(ConnectButtonClickListener(this, view))
    }
}
