/*
 * Binds the invite list rows. Friend rows get a background and shadow that depend on their place
 * in the run of rows, an image, a name with fallbacks, a checkbox synced with the fragment's
 * `selectedIds`, and click and change handlers. They can also get a game icon. Error rows get a
 * retry button. Icons are fetched through `imageLoader`, whose LookupRequest loads the image and
 * sizes it with `gameIconOf`.
 */
package app.onboarding

import androidx.core.content.ContextCompat
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.crypto.addDropShadow
import app.shadow.ShadowShape
import app.ui.AsyncCache
import app.ui.ErrorRow
import app.ui.FragmentDataAdapter
import app.ui.IdFormatter
import app.ui.ItemViewHolder
import app.ui.Overlappable
import app.ui.marginLayoutParams
import app.util2.ListUtils
import com.google.android.material.imageview.ShapeableImageView
import com.sellerex.id.R
import com.sellerex.id.SupercellId
import com.sellerex.id.view.Checkbox
import com.sellerex.id.view.WidthAdjustingMultilineButton
import java.lang.ref.WeakReference
import app.image.setProfileImage
import app.image.setRemoteImage
class FriendsAdapter(context: Context?, fragment: InviteFriendsFragment, items: List<Overlappable>) : FragmentDataAdapter<InviteFriendsFragment>(fragment, items) {
    /**
     * The loader calls LookupRequest with a key and a callback, so icon loading and sizing both go
     * back through this adapter.
     */
    private val imageLoader = AsyncCache<BitmapDrawable>(LookupRequest(this))
    /**
     * Held weakly so the adapter does not keep the context alive; `gameIconOf` returns null once
     * it is gone.
     */
    private val contextRef: WeakReference<Context?> = WeakReference(context)

    /** The game icon at the list's icon size, or null once the context is gone. */
    internal fun gameIconOf(drawable: Drawable): BitmapDrawable? {
        val context = contextRef.get() ?: return null
        // A drawable that is not a BitmapDrawable yields null. Wrapping the bitmap in a new
        // drawable gives it its own bounds, so the source drawable is not resized.
        val icon = (drawable as? BitmapDrawable)?.let { BitmapDrawable(context.resources, it.bitmap) } ?: return null
        val iconSize = context.resources.getDimensionPixelSize(R.dimen.friend_list_game_icon_size)
        // A square icon: with a size of 24 px the bounds become (0, 0, 24, 24).
        icon.setBounds(0, 0, iconSize, iconSize)
        return icon
    }

    override fun onBindItem(holder: ItemViewHolder, position: Int, item: Overlappable) {
        val view = holder.containerView
        if (item is FriendRow) {
            // Both flags are computed from the whole item list, so a row's look depends on its
            // neighbours.
            val roundTopCorners = ListUtils.shouldRoundTopCorners(position, items)
            val roundBottomCorners = ListUtils.shouldRoundBottomCorners(position, items)
            val container = view.findViewById<View>(R.id.friend_container) as LinearLayout?
            if (container != null) {
                // Four cases pick matching background and shadow shapes: both flags give a fully
                // rounded border, only top gives TOP, only bottom gives BOTTOM, and neither gives
                // MIDDLE.
                if (roundTopCorners && roundBottomCorners) {
                    container.setBackgroundResource(R.drawable.border_container_pressable)
                    container.addDropShadow()
                } else if (roundTopCorners) {
                    container.setBackgroundResource(R.drawable.border_container_top_pressable)
                    container.addDropShadow(shape = ShadowShape.TOP)
                } else if (roundBottomCorners) {
                    container.setBackgroundResource(R.drawable.border_container_bottom_pressable)
                    container.addDropShadow(shape = ShadowShape.BOTTOM)
                } else {
                    container.setBackgroundResource(R.drawable.border_container_middle_pressable)
                    container.addDropShadow(shape = ShadowShape.MIDDLE)
                }
                // Both vertical margins are set to 0 on every bind, so a recycled view keeps no
                // margins from earlier binds.
                val topParams = container.marginLayoutParams
                if (topParams != null) {
                    topParams.topMargin = 0
                }
                val bottomParams = container.marginLayoutParams
                if (bottomParams != null) {
                    bottomParams.bottomMargin = 0
                }
            }
            // Accounts with an ID show their profile image; others load the remote `imageUrl`.
            if (item.profile.account.supercellId != null) {
                val view2 = view.findViewById<View>(R.id.friend_image_view) as ShapeableImageView
                view2.setProfileImage(item.profile.image)
            } else {
                val view3 = view.findViewById<View>(R.id.friend_image_view) as ShapeableImageView
                view3.setRemoteImage(item.imageUrl)
            }
            val view4 = view.findViewById<View>(R.id.friend_name_label) as TextView
            // The name falls back from `displayName` to the formatted account ID and then to
            // `appAccount`. With no display name and no ID, `appAccount` is shown.
            var content = item.displayName
            if (content == null) {
                val supercellId = item.profile.account.supercellId
                content = if (supercellId != null) IdFormatter.formatSupercellId(supercellId) else null
            }
            view4.text = content ?: item.appAccount
            val view5 = view.findViewById<View>(R.id.friend_name_label) as TextView
            // Gray marks any fallback name; black is used only for a real display name.
            view5.setTextColor(ContextCompat.getColor(view.context, if (item.displayName == null) R.color.gray40 else R.color.black))
            val checkbox = view.findViewById<View>(R.id.select_friend) as Checkbox
            // Selection is read from the fragment on each bind, and the checkbox is only updated
            // when it differs, so matching rows are left untouched.
            val selected = fragment.selectedIds.contains(item.appAccount)
            if (checkbox.checked != selected) {
                checkbox.setCheckedInternal(selected, false, false)
            }
            val view6 = view.findViewById<View>(R.id.friend_container) as LinearLayout
            // New handlers capture this row's view and item on each bind, replacing those of any
            // earlier item bound to the recycled view.
            val clickListener = FriendClickListener(this, view, item)
            view6.setOnClickListener(clickListener)
            val observer = SelectedStateObserver(this, view, item)
            holder.onChangeListener = observer
            val playingName = item.secondaryName
            // A secondary name shows the playing label and starts the icon load. Without one the
            // label is set to GONE, so a recycled view does not keep an old label.
            if (playingName != null) {
                // The holder is held weakly, so a pending icon load does not keep it alive.
                val holderRef = WeakReference(holder)
                // The key depends only on the configured game, so every row asks for the same
                // icon.
                val iconKey = "AppIcon_" + SupercellId.sharedServices.configuration.game + ".png"
                val iconCallback = PlayingIconLoadCallback(holderRef, item, view)
                imageLoader.load(iconKey, iconCallback)
                val view7 = view.findViewById<View>(R.id.friend_playing_name_label) as TextView
                view7.text = playingName
                val view8 = view.findViewById<View>(R.id.friend_playing_name_label) as TextView
                view8.visibility = View.VISIBLE
            } else {
                val view9 = view.findViewById<View>(R.id.friend_playing_name_label) as TextView
                view9.visibility = View.GONE
            }
        } else if (item is ErrorRow) {
            // Error rows only get a retry action; other item types bind nothing.
            val retryButton = view.findViewById<View>(R.id.errorRetryButton) as WidthAdjustingMultilineButton
            retryButton.setOnClickListener(ReloadClickListener(this))
        }
    }
}
