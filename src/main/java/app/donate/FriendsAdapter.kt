/*
 * Binds the donate screen's rows to views. There are three kinds: a header with the remaining
 * donation count, friend rows with avatar, name, optional in-game nickname and donate controls,
 * and an error row with a retry button. State that can change later is applied by updater objects
 * that run once at bind and are then stored as the holder's onChangeListener. Clicks go to
 * listener objects that keep a reference to this adapter. Game icons come through an AsyncCache
 * backed by ProfileLoader.
 */
package app.donate

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.ui.AsyncCache
import app.ui.ErrorRow
import app.ui.FragmentDataAdapter
import app.ui.ItemViewHolder
import app.ui.Overlappable
import app.ui.applyListContainerStyle
import app.ui.formatSupercellId
import app.ui.marginLayoutParams
import app.ui.setPaddingInsetUpdater
import com.google.android.material.imageview.ShapeableImageView
import com.sellerex.id.R
import com.sellerex.id.model.IdSystem
import com.sellerex.id.view.WidthAdjustingMultilineButton
import java.lang.ref.WeakReference
import app.image.setSrcKey
import app.image.setProfileImage
class FriendsAdapter(
    fragment: DonateFragment,
    items: List<Overlappable>,
    val idSystem: IdSystem
) : FragmentDataAdapter<DonateFragment>(fragment, items)
{
    /**
     * Drawables are cached by asset key, and misses are fetched through ProfileLoader.
     */
    val imageLoader = AsyncCache<Drawable>(ProfileLoader)

    public override fun onBindItem(holder: ItemViewHolder, position: Int, item: Overlappable) {
        val view = holder.itemView
        // Used in the label text key and the pending-icon key; empty when the fragment has no
        // system.
        val system = fragment.system?.name ?: ""
        when (item) {
            HeaderRow -> {
                // Runs once right away so the label is correct before any later change
                // notification.
                holder.onChangeListener = DonateLabelUpdater(this, system, view).also { it(null, null) }
            }
            is FriendRow -> {
                // Corners are rounded at the list ends and next to any row other than DividerRow
                view.findViewById<LinearLayout>(R.id.friendContainer).apply {
                    // The first two flags pick top and bottom rounding. For example, position 0
                    // always gets a rounded top, while a row followed by the divider gets no
                    // rounded bottom.
                    applyListContainerStyle(
                        position == 0 || items[position - 1] != divider,
                        position == items.size - 1 || items[position + 1] != divider,
                        0,
                        0
                    )
                }

                view.findViewById<ShapeableImageView>(R.id.friendImageView).also { it.setProfileImage(item.image) }
                view.findViewById<TextView>(R.id.friendNameLabel).apply {
                    // Without a name, the formatted scid is shown instead, and the next block
                    // turns that text gray40.
                    text = item.name ?: item.scid.formatSupercellId()
                }
                view.findViewById<TextView>(R.id.friendNameLabel).apply {
                    setTextColor(ContextCompat.getColor(view.context, if (item.name == null) R.color.gray40 else R.color.black))
                }
                item.gameNickname?.also {
                    // The holder is held only weakly, so a slow icon load does not keep it
                    // reachable. IconLoadCallback still checks that the holder shows this item.
                    val viewRef = WeakReference(holder)
                    // This key uses idSystem.name, while the pending icon below uses the
                    // fragment's system name.
                    val iconKey = "AppIcon_" + idSystem.name + ".png"
                    imageLoader.load(iconKey, IconLoadCallback(viewRef, item, view))

                    view.findViewById<TextView>(R.id.friendPlayingNameLabel).apply {
                        text = it
                    }
                    view.findViewById<LinearLayout>(R.id.gameNameContainer).apply {
                        visibility = View.VISIBLE
                    }
                } ?: run {
                    view.findViewById<LinearLayout>(R.id.gameNameContainer).apply {
                        visibility = View.GONE
                    }
                }

                view.findViewById<LinearLayout>(R.id.friendContainer).setOnClickListener(OpenProfileClickListener(this, item))
                view.findViewById<Button>(R.id.donateButton).setOnClickListener(DonateClickListener(this, item))

                // For system "abc" the key is pass_abc.png.
                view.findViewById<ImageView>(R.id.donatePendingIcon).also { it.setSrcKey("pass_" + system + ".png", true) }

                // Runs once now so the button and pending marker match the current data at bind
                // time, then stays on the holder for later changes.
                holder.onChangeListener = DonateButtonsUpdater(this, system, item, view).also {
                    it(null, null)
                }
            }
            is ErrorRow -> {
                // Applies a padding inset of 12 to the body. The error container then gets no top
                // margin and list_padding_horizontal as its bottom margin, and requestLayout makes
                // the new margins take effect.
                setPaddingInsetUpdater(12, R.id.body, view, false)

                view.findViewById<LinearLayout>(R.id.errorContainer).apply {
                    marginLayoutParams?.apply {
                        topMargin = 0
                    }
                    marginLayoutParams?.apply {
                        bottomMargin = context.resources.getDimensionPixelSize(R.dimen.list_padding_horizontal)
                    }

                    requestLayout()
                }

                // Retry refreshes shop and friends data through RetryClickListener rather than
                // rebinding this adapter.
                view.findViewById<WidthAdjustingMultilineButton>(R.id.errorRetryButton).setOnClickListener(
                    RetryClickListener(this))
            }
        }
    }
}
