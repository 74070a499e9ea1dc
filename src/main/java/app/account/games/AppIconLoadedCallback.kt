/*
 * Sets a loaded game icon on a friend row's icon view, but only while the weakly held view holder
 * still exists and is still bound to the binder's friend.
 */
package app.account.games

import android.graphics.drawable.Drawable
import android.widget.ImageView
import app.ui.ItemViewHolder
import com.sellerex.id.R
import java.lang.ref.WeakReference

class AppIconLoadedCallback(
        val callback: FriendRowBinder,
        val reference: WeakReference<ItemViewHolder>
) : (Drawable) -> Unit {

    override fun invoke(bitmapDrawable: Drawable) {
        val holder = reference.get()
        // the holder may have been rebound to another row meanwhile
        if (holder != null && holder.item == callback.friend) {
            callback.containerView.findViewById<ImageView>(R.id.gameIconView).setImageDrawable(bitmapDrawable)
        }
    }

}
