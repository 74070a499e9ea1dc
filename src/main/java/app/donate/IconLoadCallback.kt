/*
 * Finishes an async game icon load by setting the drawable on the row's game icon view.
 */
package app.donate

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import app.ui.ItemViewHolder
import app.ui.Overlappable
import com.sellerex.id.R
import java.lang.ref.WeakReference

class IconLoadCallback(
    val viewRef: WeakReference<ItemViewHolder>,
    val friend: Overlappable,
    val containerView: View
): (Drawable) -> Unit
{
    override fun invoke(bitmapDrawable: Drawable) {
        // Only apply the icon if the holder still shows the same row
        viewRef.get()?.let { vh ->
            if (vh.item == friend) {
                containerView.findViewById<ImageView>(R.id.gameIconView).apply { setImageDrawable(bitmapDrawable) }
            }
        }
    }
}
