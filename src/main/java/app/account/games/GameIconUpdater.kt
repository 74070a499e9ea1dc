package app.account.games

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import app.ui.ItemViewHolder
import app.ui.Overlappable
import com.sellerex.id.R
import java.lang.ref.WeakReference

/**
 * Keeps the view holder only weakly. If it has been collected by the time the drawable arrives,
 * the drawable is dropped.
 */
class GameIconUpdater(
        private val fragmentRef: WeakReference<ItemViewHolder>,
        private val item: Overlappable,
        private val containerView: View
) : (Drawable) -> Unit {
    override fun invoke(bitmapDrawable: Drawable) {
        // Only set the icon if the holder still shows the row it was loaded for
        val holder = fragmentRef.get()
        if (holder != null && holder.item == item) {
            containerView.findViewById<ImageView>(R.id.ownGameIconView).setImageDrawable(bitmapDrawable)
        }
    }
}
