/*
 * Gives the notification views other names for binders, listeners, actions and accessors defined
 * elsewhere, as typealiases, property getters and one-line wrapper functions or objects. Nearly
 * every wrapper only forwards its arguments. acceptRequest is the exception: it chains a friend
 * accept into a profile fetch. StyledTextFallback also does more, choosing a no-op when there is
 * no text. The bitmap binders all share the (View, Bitmap) -> Unit shape, so any of them can be
 * passed where a binder is expected.
 */
package app.notifications

import android.graphics.Bitmap
import android.graphics.Typeface
import android.view.View
import android.widget.TextView
import app.account.AddIngameFriends
import app.account.BannerData
import app.account.DonationReceivedNotification
import app.account.FriendRequestsPending
import com.sellerex.id.model.IdSocialAccount
import app.account.PromotionNotification as Promotion
import app.account.PublicProfile
import app.account.TextStyle
import app.account.state.FriendsRepository
import app.ui.Left
import app.ui.thenAsync
import app.ui.setTouchListener
import app.ui.toNormalizedError
import app.ui2.isFullscreen
import app.ui2.openUrl
import app.image.setTextKeyWithOptions
import app.account.SeasonPassType
import app.account.ShopItem
import app.account.ShopItemStatus
import app.sound.SoundEffect
import com.sellerex.id.util.NormalizedError
import app.ui2.BitmapBinder
import com.sellerex.id.SupercellId
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred

// The names the notification views use for the parts of this package that stand under another
// name.

/** How long a front notification stays before it hides itself. */
internal val NotificationScopeFactory: () -> Long = NotificationAutoDismissDelay

/** The swipe-away callback of a notification view (kind 0: dismiss, then remove from the dialog). */
internal typealias AvatarErrorCallback = SwitchedFunctionReference

/** Removes the notification from its dialog when its slide-out animation ends. */
typealias HideAnimationListener = NotificationHideListener

/** The result handlers of an accepted friend request. */
typealias FriendRequestAcceptError = FriendRequestFailureResult

/** The promotion view, which carries the bidi formatter and the word pattern of styled texts. */
typealias StyledTextNotification = PromotionNotification

/** The promotion's banner data. */
internal val Promotion.banner: BannerData?
    get() = target

/** The banner image behind the dismiss button. */
internal val BannerData.containerBackgroundUrl: String?
    get() = dismissButtonBackgroundUrl

/**
 * The container, icon-background and rounded-background binders refer to values named elsewhere;
 * typing them as (View, Bitmap) -> Unit lets callers treat every binder alike.
 */
internal val ContainerBackgroundBinder: (View, Bitmap) -> Unit = DismissButtonBackground
internal val BackgroundIconBinder: (View, Bitmap) -> Unit = IconBitmapSetter
internal val BackgroundBinder: (View, Bitmap) -> Unit = RoundedBackgroundBitmapSetter

/** The nine-patch background of the open button. */
internal object OpenButtonBackgroundBinder : (View, Bitmap) -> Unit {
    /**
     * An object rather than a lambda, so there is one shared instance to pass around.
     */
    override fun invoke(view: View, bitmap: Bitmap) {
        // Delegates to the BACKGROUND case of ButtonBackgroundOrElementFilter, which is itself
        // called with the same view and bitmap.
        ButtonBackgroundOrElementFilter.BACKGROUND(view, bitmap)
    }
}

/** The banner icon (iconView). */
internal object IconBinder : (View, Bitmap) -> Unit {
    override fun invoke(view: View, bitmap: Bitmap) {
        // Delegates to BitmapBinder's ICON_BINDER with the same two arguments.
        BitmapBinder.ICON_BINDER(view, bitmap)
    }
}

/**
 * The promotion's click and layout listeners under the names the notification views use.
 */
internal typealias OpenButtonClickListener = PromotionLinkClickListener
internal typealias DismissButtonClickListener = PromotionCancelClickListener
internal typealias MessageLayoutChangeListener = MessageLayoutListener

/** Sets a downloaded font on a styled text (the font task's value is a Typeface). */
internal object TextStyleApplier : (TextView, Any) -> Unit {
    override fun invoke(view: TextView, typeface: Any) {
        // The cast throws ClassCastException for any value that is not a Typeface.
        TextStyleOrStateAppender.TEXT_STYLE(view, typeface as Typeface)
    }
}

/** Falls back to the medium font when a styled text's font could not be loaded. */
internal object ErrorConverter : (TextView, Exception) -> Unit {
    override fun invoke(view: TextView, error: Exception) {
        // The font's exception is passed on to ERROR_FONT along with the view.
        ErrorFontOrStringCollector.ERROR_FONT(view, error)
    }
}

/** Applies the text and its style once the font task has ended; without a text the layout's own stays. */
internal fun StyledTextFallback(notification: PromotionNotification, style: TextStyle?, text: String?): (TextView) -> Unit =
        if (text != null) StyledTextApplier(notification, style, text) else { _ -> }

/**
 * Accepts the friend request of [account], then loads the new friend's public profile, which the
 * notification shows as the result.
 */
internal fun FriendsRepository.acceptRequest(account: IdSocialAccount): Deferred<PublicProfile> =
        accept(account).thenAsync {
            // The fetch starts only after the accept completes and asks for the FULL profile of
            // this one account. The first result map holding the account decides: a Left is the
            // profile, and a Right has its value thrown. Finding no entry throws
            // IllegalStateException("no profile"). Either failure fails the returned task.
            SupercellId.sharedServices.friendsApi.fetchProfilesList(arrayListOf(account), "FULL") { results ->
                when (val result = results.firstNotNullOfOrNull { it[account] }) {
                    is Left -> result.value
                    else -> throw (result as? app.ui.Right)?.value ?: IllegalStateException("no profile")
                }
            }
        }

/** Whether [activity] is shown fullscreen (Activity.isFullscreen). */
internal fun isFullscreen(activity: android.app.Activity): Boolean = activity.isFullscreen()

/** Opens [url] from [activity] (Activity.openUrl). */
internal fun openUrl(activity: android.app.Activity, url: String) = activity.openUrl(url)

/** The localization's right-to-left flag, as the notification views ask for it. */
internal fun com.sellerex.id.IdConfiguration.isRTL(): Boolean = isRTL

/** Sets a text key whose replacement values are styled by [formatter]. */
internal fun TextView.setTextKey(key: String, formatter: (String) -> Any?) =
        setTextKeyWithOptions(key, emptyMap(), { formatter(it) as? CharSequence })

/** The standard press animation of a notification button; the click sound is played by its listener. */
internal fun View.setTouchListener(sound: SoundEffect? = null) = setTouchListener(0, 0)

/** The status of a shop item, which tells who donated it. */
internal val ShopItem.source: ShopItemStatus
    get() = status

/** The key part of a pass type, as text keys use it. */
internal val SeasonPassType.key: String
    get() = code

/** A normalized error's text keys, as the notifications show them. */
internal fun NormalizedError.Companion.from(error: Exception): NormalizedError = error.toNormalizedError()

/**
 * The error's text key, which the notifications show as their message.
 */
internal val NormalizedError.messageKey: String
    get() = textKey

/** Shows the pass of an accepted donation as an "item added" notification. */
internal class AcceptDonationSuccessAction(private val donation: DonationReceivedNotification) : (android.app.Activity, Any?) -> Unit {
    override fun invoke(activity: android.app.Activity, result: Any?) {
        // The incoming result is ignored; the pass dialog is always given the donation's own item.
        ShowPassDialogAction(donation).invoke(activity, donation.item)
    }
}

/** Shows a failed accept of [donation] as a request-failed notification (NotificationActionLambda kind 0). */
internal fun DonationErrorAction(donation: DonationReceivedNotification, kind: Int): (android.app.Activity, Exception) -> Unit =
        NotificationActionLambda(donation, kind)

/** The id of the donated item. */
internal val DonationReceivedNotification.id: String
    get() = item.id

/** The donated item, which a decline hands back. */
internal val DonationReceivedNotification.summary: ShopItem
    get() = item

/**
 * The error's title key, under the name the notifications read.
 */
internal val NormalizedError.title: String
    get() = titleKey

/** The click tracking of the notifications: the notification.ack event of their token. */
internal val app.ui.SupercellIdSession.notificationTracker: api.NotificationAckRequest
    get() = shopApi

/**
 * Acknowledges the event for this token through acknowledgeNotification, reached via the session's
 * shop API.
 */
internal fun api.NotificationAckRequest.trackClick(event: String, token: String) = acknowledgeNotification(event, token)

/** The token of an add-in-game-friends notification. */
internal val AddIngameFriends.account: String
    get() = ingameId

/** The token of a pending-friend-requests notification. */
internal val FriendRequestsPending.account: String
    get() = senderName

/** A dialog that an animation end dismisses. */
internal typealias DialogFragmentHost = android.app.Dialog

/** Dismisses the donation dialog once its fade-out ends. */
internal typealias DismissAnimationListener = DismissOnAnimationEndListener

/** Loads the portrait named [key] (an avatar preset, or "" for the unknown one) into slot [index]. */
internal fun app.ui.PortraitLoader.set(index: Int, key: String?) = invoke(index, key)

/** The heading text's replacement values. */
typealias ReplacementTable = app.ui2.HeadingTextTarget

/**
 * The heading target's extras map under the name the views use, read-only through the Map type.
 */
internal val app.ui2.HeadingTextTarget.replacements: Map<String, CharSequence>
    get() = extras

/** Completes this task with [error]. */
internal fun CompletableDeferred<*>.fail(error: Exception): Boolean = completeExceptionally(error)

/** A close icon drawn from [shapes] with its shadow (ShadowDrawable2), cached as [cacheName]. */
internal fun ShadowDrawable(cacheName: String, width: Float, height: Float, shapes: Array<Pair<android.graphics.Path, android.graphics.Paint>>) =
        app.shadow.ShadowDrawable2(cacheName, width, height, *shapes)
