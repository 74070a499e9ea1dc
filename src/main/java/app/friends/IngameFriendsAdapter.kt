/*
 * Binds the rows of the in-game friends list by their type. Friend rows get an image, a name, an
 * add button and badges; the add-all row gets a count or a closing message; there is also an fb
 * warning row and an error row with retry. Corner styling reads the shared row list, so a row's
 * rounding depends on its neighbours. App icons load asynchronously through a drawable cache that
 * rows with a secondary name feed. When a holder is created, indicator views are moved onto the
 * rim of their round icons after layout, and the fb icon container gets padding whenever its
 * bounds change.
 */
package app.friends

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.icons.AppIcons
import app.image.DrawableLoader
import app.list.roundBottomCorners
import app.list.roundTopCorners
import app.ui.AsyncCache
import app.ui.ErrorRow
import app.ui.FragmentDataAdapter
import app.ui.ItemViewHolder
import app.ui.Overlappable
import app.ui.RemoteConfigKey
import app.ui.applyListContainerStyle
import app.ui.formatSupercellId
import app.ui.marginLayoutParams
import app.ui.afterLaidOut
import app.ui2.isLandscapeNotTablet
import com.google.android.material.imageview.ShapeableImageView
import com.sellerex.id.R
import com.sellerex.id.SupercellId
import com.sellerex.id.model.IdRelationshipStatus
import com.sellerex.id.view.WidthAdjustingMultilineButton
import java.lang.ref.WeakReference
import kotlin.math.PI
import kotlin.math.round
import kotlin.math.sin
import app.image.setTextKey
import app.image.setProfileImage
import app.image.setPlainTextKey
import app.image.setTextKeyWithReplacements
import app.image.setRemoteImage
/**
 * Click listeners created here receive the adapter itself, so their actions go back through it.
 */
class IngameFriendsAdapter(
        context: Context, fragment: IngameFriendsFragment, list: List<Overlappable>
) : FragmentDataAdapter<IngameFriendsFragment>(fragment, list) {

    /**
     * Held weakly so the adapter does not keep the context alive after it goes away.
     */
    val contextRef = WeakReference(context)

    /** The rows shown, as the corner rules read them. */
    val rows: List<Overlappable>
        get() = items

    init {
        context.resources.isLandscapeNotTablet()
    }

    /**
     * Shared by all rows, so every app icon request goes through one cache.
     */
    val drawableCache = AsyncCache<BitmapDrawable>(DrawableLoader(this, 1))

    /**
     * Picks a local binder by the item's type; items of any other type leave the recycled view as
     * it was.
     */
    override fun onBindItem(itemViewHolder: ItemViewHolder, i: Int, item: Overlappable) {
        val view = itemViewHolder.containerView

        fun bindFriendRow(friend: FriendRow) {
            val friendContainer = view.findViewById<LinearLayout>(R.id.friendContainer)
            // Rounding is worked out from position i and the whole row list, so it changes when
            // neighbouring rows change.
            friendContainer.applyListContainerStyle(roundTopCorners(i, rows), roundBottomCorners(i, rows), 0, 0)
            with(friend) {
                // Rows with an scid show the profile's own image; the rest fall back to the remote
                // image URL.
                if (account.scid != null) {
                    view.findViewById<ShapeableImageView>(R.id.friendImageView).setProfileImage(profile.image)
                } else {
                    view.findViewById<ShapeableImageView>(R.id.friendImageView).setRemoteImage(imageUrl)
                }
                val friendNameLabel = view.findViewById<TextView>(R.id.friendNameLabel)
                // Falls back from display name to the formatted scid, then to the username; a row
                // with neither a display name nor an scid shows the username.
                friendNameLabel.text = (displayName ?: account.scid?.formatSupercellId()) ?: username
                // Gray marks a fallback name, using the same null check that chose it.
                friendNameLabel.setTextColor(ContextCompat.getColor(view.context, if (displayName == null) R.color.gray40 else R.color.black))

                if (friend.secondaryName != null) {
                    // The holder is passed weakly, so a pending icon load does not keep the row's
                    // view holder alive.
                    drawableCache.load("AppIcon_${SupercellId.sharedServices.configuration.game}.png", PlayingNameIconLoader(WeakReference(itemViewHolder), item, view))
                    val friendPlayingNameLabel = view.findViewById<TextView>(R.id.friendPlayingNameLabel)
                    friendPlayingNameLabel.text = secondaryName
                    friendPlayingNameLabel.visibility = View.VISIBLE
                } else {
                    // Hidden explicitly because a recycled view may still show the label from an
                    // earlier row.
                    view.findViewById<TextView>(R.id.friendPlayingNameLabel).visibility = View.GONE
                }

                val addButton = view.findViewById<Button>(R.id.addButton)
                // Set on every bind, since a recycled view keeps whatever state the previous row
                // left.
                addButton.isEnabled = true
                // Dimmed to 0.4 only when no request was received and incoming requests are
                // blocked; the button stays enabled and clickable either way.
                addButton.alpha = if (this.profile.relationship is IdRelationshipStatus.Acquaintance.RequestReceived || !this.profile.blockIncomingFriendRequests) 1.0f else 0.4f
                // Both listeners are built fresh with the current item, so a recycled view does
                // not act on an earlier row.
                addButton.setOnClickListener(FriendRequestClickListener(this@IngameFriendsAdapter, item))
                friendContainer.setOnClickListener(PublicProfileClickListener(this@IngameFriendsAdapter, item, profile))

                view.findViewById<ImageView>(R.id.friendFbExclamationMark).setImageDrawable(AppIcons.exclamationMark(view.context))
                // Shown only when the friend is an fb friend and the remote flag is on; otherwise
                // GONE.
                view.findViewById<ConstraintLayout>(R.id.friendFbIconContainer).visibility = if (isFacebookFriend && SupercellId.getRemoteConfigurationBoolean(RemoteConfigKey.SHOW_NOTIFICATION_FACEBOOK_WILL_BE_REMOVED)) View.VISIBLE else View.GONE

                // The new-friend dot shows only for rows not yet seen.
                view.findViewById<ImageView>(R.id.newFriendIndicator).visibility = if (!seen) View.VISIBLE else View.GONE
            }
        }

        fun bindAddAllRow(addAllRow: AddAllRow) {
            // A positive count offers the add-all button. At zero, friendsDidExist picks the
            // message: true gives the all-added title and false gives the none-to-add title.
            if (addAllRow.friendsCount > 0) {
                // Lookups here use safe calls, so a layout without one of these views is skipped
                // rather than failing.
                view.findViewById<WidthAdjustingMultilineButton>(R.id.addAllFriendsButton)?.let {
                    it.visibility = View.VISIBLE
                    it.setOnClickListener(FriendsActionClickListener(this@IngameFriendsAdapter, 0))
                }
                // INVISIBLE, unlike GONE, keeps the icon's space in the layout.
                view.findViewById<ImageView>(R.id.allSentIconView)?.visibility = View.INVISIBLE
                // With a count of 3, "count" in the add-all title is replaced by "3".
                view.findViewById<TextView>(R.id.friendsToAddView)?.setTextKeyWithReplacements("account_ingame_friend_add_all_title", arrayOf("count" to addAllRow.friendsCount.toString()), null)
            } else {
                view.findViewById<WidthAdjustingMultilineButton>(R.id.addAllFriendsButton)?.visibility = View.GONE
                view.findViewById<ImageView>(R.id.allSentIconView)?.visibility = View.VISIBLE
                view.findViewById<TextView>(R.id.friendsToAddView)?.setTextKey(if (addAllRow.friendsDidExist) "account_ingame_friend_all_added_title" else "account_ingame_friend_none_to_add_title", null)
            }
        }

        fun bindFbWarningRow() {
            view.findViewById<ImageView>(R.id.fbExclamationMark).setImageDrawable(AppIcons.exclamationMark(view.context))
            // The message key is built from the configured game name, so each game needs its own
            // key.
            view.findViewById<TextView>(R.id.messageTextView).setPlainTextKey("account_ingame_friend_fb_${SupercellId.sharedServices.configuration.game}")
        }

        fun bindErrorRow() {
            val errorContainer = view.findViewById<LinearLayout>(R.id.errorContainer)
            // The top margin is zeroed on each bind, and requestLayout is needed for the new
            // margin to take effect.
            errorContainer.marginLayoutParams?.topMargin = 0
            errorContainer.requestLayout()
            // Retry goes through the adapter's refresh listener.
            view.findViewById<WidthAdjustingMultilineButton>(R.id.errorRetryButton).setOnClickListener(RefreshFriendsClickListener(this@IngameFriendsAdapter))
        }

        return when (item) {
            is FriendRow -> bindFriendRow(item)
            is AddAllRow -> bindAddAllRow(item)
            // FbWarningRow is matched by equality rather than by a type check.
            FbWarningRow -> bindFbWarningRow()
            is ErrorRow -> bindErrorRow()
            else -> {
            }
        }
    }

    /**
     * Positioning is attached once per created holder, not per bind, so it applies to any layout
     * containing these views, whatever row later uses it.
     */
    override fun onCreateViewHolder(parent: android.view.ViewGroup, viewType: Int): ItemViewHolder {
        return super.onCreateViewHolder(parent, viewType).apply {
            // Only layouts that have both the indicator and the avatar get this adjustment.
            if (containerView.findViewById<ImageView>(R.id.newFriendIndicator) != null && containerView.findViewById<ShapeableImageView>(R.id.friendImageView) != null) {

                // Moves the new-friend indicator onto the rim of the round avatar.
                containerView.afterLaidOut {
                    val friendImageView = containerView.findViewById<ShapeableImageView>(R.id.friendImageView)
                    val newFriendIndicator = containerView.findViewById<ImageView>(R.id.newFriendIndicator)
                    val friendImageWidth = friendImageView.width.toFloat()
                    // Unlike the fb mark below, half the avatar width is rounded to whole pixels.
                    val halfFriendImageWidth = round(friendImageWidth / 2)

                    val newFriendViewOffset = newFriendIndicator.layoutParams.width / 2f
                    val newFriendViewWidth = newFriendIndicator.width / 2f
                    // Puts the indicator's centre on the avatar's rim at 45 degrees. For an 80 px
                    // avatar and a 20 px indicator, half width 40 times sin(π/4) is about 28.3,
                    // giving offsets of -18.3 in x and +18.3 in y before the extra half layout
                    // width is added.
                    val indicatorOffsetX = newFriendViewWidth - halfFriendImageWidth * sin(PI / 4).toFloat()
                    val indicatorOffsetY = -newFriendViewWidth + halfFriendImageWidth * sin(PI / 4).toFloat()
                    // Adds to the current position, so each run of this block moves the indicator
                    // again.
                    newFriendIndicator.x += indicatorOffsetX + newFriendViewOffset
                    newFriendIndicator.y += indicatorOffsetY + newFriendViewOffset
                }
            }

            if (containerView.findViewById<ImageView>(R.id.fbExclamationMark) != null && containerView.findViewById<ImageView>(R.id.fbIcon) != null) {
                // Moves the exclamation mark onto the rim of the Facebook icon.
                containerView.afterLaidOut {
                    val fbIcon = containerView.findViewById<ImageView>(R.id.fbIcon)
                    val fbExclamationMark = containerView.findViewById<ImageView>(R.id.fbExclamationMark)
                    val iconWidth = fbIcon.width.toFloat()
                    val halfIconWidth = iconWidth / 2

                    val exclamationViewOffset = fbExclamationMark.layoutParams.width / 2f
                    val exclamationViewWidth = fbExclamationMark.width / 2f
                    // Uses the same 45 degree rim placement as the avatar indicator, but with the
                    // unrounded half icon width.
                    val indicatorOffsetX = exclamationViewWidth - halfIconWidth * sin(PI / 4).toFloat()
                    val indicatorOffsetY = -exclamationViewWidth + halfIconWidth * sin(PI / 4).toFloat()
                    fbExclamationMark.x += indicatorOffsetX + exclamationViewOffset
                    fbExclamationMark.y += indicatorOffsetY + exclamationViewOffset
                }
            }

            // Padding is recomputed from layout changes rather than set once, since the icon width
            // is only known after layout.
            if (containerView.findViewById<ConstraintLayout>(R.id.friendFbIconContainer) != null && containerView.findViewById<ImageView>(R.id.friendFbExclamationMark) != null && containerView.findViewById<ImageView>(R.id.friendFbIcon) != null) {
                val friendFbIconContainer = containerView.findViewById<ConstraintLayout>(R.id.friendFbIconContainer)
                friendFbIconContainer.addOnLayoutChangeListener { _, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
                    if (left != oldLeft || top != oldTop || right != oldRight || bottom != oldBottom) {
                        val iconWidth = containerView.findViewById<ImageView>(R.id.friendFbIcon).width.toFloat()

                        // For a 48 px icon, 48 times sin(π/8) is about 18.4; adding 1 gives 19.4,
                        // which is truncated to 19 px of top and left padding.
                        val exclamationCheck = iconWidth * sin(PI / 8) + 1

                        val top2 = exclamationCheck.toInt()
                        friendFbIconContainer.setPadding(top2, top2, 0, 0)
                    }
                }
            }
        }
    }
}
