/*
 * Binds three kinds of profile list rows: friend rows, the add-friends item and error rows. A
 * friend row gets corner rounding and horizontal padding from its position among its neighbours,
 * an avatar, a display name with fallbacks, and either a fixed pending status or a live status
 * binder stored on the holder. The add-friends row starts a friends refresh on each bind and hands
 * its view to AddFriendsVisibility when that succeeds. Holders whose layout has both an online
 * indicator and a friend image also get an OnlineStatusBinder once laid out.
 */
package app.profile

import androidx.core.content.ContextCompat
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.a3_2
import androidx.recyclerview.widget.RecyclerView
import androidx.fragment.app.Fragment
import android.view.ViewGroup
import app.account.FriendsList
import kotlinx.coroutines.Deferred
import app.ui.AsyncCache
import app.ui.AsyncUtils
import app.ui.ErrorRow
import app.ui.FragmentDataAdapter
import app.ui.InviteUtils
import app.ui.ItemViewHolder
import app.ui.ListContainerUtil
import app.ui.Overlappable
import app.ui.TopRow
import app.ui.afterLaidOut
import app.util2.ListUtils
import com.google.android.material.imageview.ShapeableImageView
import com.sellerex.id.R
import com.sellerex.id.SupercellId
import com.sellerex.id.model.IdRelationshipStatus.Acquaintance.Friends
import com.sellerex.id.view.WidthAdjustingMultilineButton
import java.lang.ref.WeakReference
import app.image.setTextKey
import app.image.setProfileImage
class FriendsAdapter(
    context: Context,
    fragment: Fragment,
    list: List<Overlappable>
) : FragmentDataAdapter<Fragment>(fragment, list) {

    /**
     * Weak reference, so the adapter does not keep the context reachable; get() returns null once
     * it is collected.
     */
    val contextRef: WeakReference<Context> = WeakReference(context)
    /**
     * Avatar bitmaps are requested through AvatarFetchCallback, which passes each key to the
     * shared locale manager's image loader.
     */
    val avatarLoader = AsyncCache<BitmapDrawable>(AvatarFetchCallback(this))

    override fun onBindItem(holder: ItemViewHolder, position: Int, item: Overlappable) {
        val view = holder.containerView

        if (item is FriendRow) {
            val friend = item.friend

            // Left padding is 0 for the first item or a row directly after a TopRow; e.g. position
            // 0, or position 3 after a TopRow at 2, gets 0, while any other row gets the list
            // horizontal padding.
            val leftPadding = if (position > 0 && !(items[position - 1] is TopRow)) {
                view.resources.getDimensionPixelSize(R.dimen.list_padding_horizontal)
            } else 0

            // Right padding is dropped only for the last item in the list.
            val rightPadding = if (position != items.size - 1) {
                view.resources.getDimensionPixelSize(R.dimen.list_padding_horizontal)
            } else 0

            // ListUtils decides top and bottom rounding from the position within items.
            ListContainerUtil.applyListContainerStyle(
                view.findViewById<LinearLayout>(R.id.friendContainer),
                ListUtils.shouldRoundTopCorners(position, items),
                ListUtils.shouldRoundBottomCorners(position, items),
                leftPadding,
                rightPadding
            )

            val friendImageView: ShapeableImageView = view.findViewById(R.id.friendImageView)
            friendImageView.setProfileImage(friend.image)

            val friendNameLabel: TextView = view.findViewById(R.id.friendNameLabel)
            // Falls back from the friend's name to the formatted scid, then to the app account's
            // account string; if all are null the label is left empty.
            val displayName = friend.name
                ?: friend.account.scid?.let {
                    InviteUtils.formatSupercellId(it)
                } ?: friend.account.appAccount?.account
            friendNameLabel.text = displayName

            // Gray whenever friend.name is null, that is whenever the label shows one of the
            // fallbacks above.
            val resolve = ContextCompat.getColor(view.context, if (friend.name == null) R.color.gray40 else R.color.black)
            view.findViewById<TextView>(R.id.friendNameLabel).setTextColor(resolve)

            // Any relationship other than Friends shows as pending; since RecyclerView reuses
            // views, the playing label and online indicator are hidden explicitly on every bind.
            if (friend.relationship !is Friends) {
                val friendStatusLabel: TextView = view.findViewById(R.id.friendStatusLabel)
                friendStatusLabel.setTextKey("account_friend_status_pending", null)
                view.findViewById<TextView>(R.id.friendStatusLabel)
                    .setTextColor(ContextCompat.getColor(view.context, R.color.gray60))

                val friendGamePlayingNameLabel: TextView = view.findViewById(R.id.friendPlayingNameLabel)
                friendGamePlayingNameLabel.visibility = View.GONE

                val onlineStatusIndicator: ImageView = view.findViewById(R.id.onlineStatusIndicator)
                onlineStatusIndicator.visibility = View.GONE
            } else {
                // The binder is kept on the holder as its change listener and invoked once with
                // nulls so the current status is applied right away.
                holder.onChangeListener = FriendStatusBinder(this, item, holder, view)
                holder.onChangeListener?.invoke(null, null)
            }

            // Row clicks play no sound; the listener receives this adapter and the bound row.
            view.isSoundEffectsEnabled = false
            view.setOnClickListener(PublicProfileClickListener(this, item))
        } else if (item == FriendAddItem) {
            val addFriendsButton: WidthAdjustingMultilineButton =
                view.findViewById(R.id.addFriendsButton)
            addFriendsButton.setOnClickListener(a3_2(this, 1))
            // The refresh runs on every bind of this row; the visibility callback runs on the UI
            // thread only if it succeeds.
            AsyncUtils.onSuccessUi(
                SupercellId.sharedServices.friends.refresh() as Deferred<FriendsList>,
                AddFriendsVisibility(view)
            )
        } else if (item is ErrorRow) {
            val errorRetryButton: WidthAdjustingMultilineButton =
                view.findViewById(R.id.errorRetryButton)
            // Error rows reuse the single shared SignOutClickListener for their retry button.
            errorRetryButton.setOnClickListener(SignOutClickListener.instance)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val createViewHolder = super.onCreateViewHolder(parent, viewType)
        // Only layouts containing both views get an OnlineStatusBinder, registered through
        // afterLaidOut on the holder's view.
        if (createViewHolder.containerView.findViewById<View?>(R.id.onlineStatusIndicator) != null
            && createViewHolder.containerView.findViewById<View?>(R.id.friendImageView) != null) {
            createViewHolder.containerView.afterLaidOut(OnlineStatusBinder(createViewHolder))
        }
        return createViewHolder
    }
}
