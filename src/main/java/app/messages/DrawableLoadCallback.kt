/*
 * Receives a loaded pass image for a donation row and, if the TextView still exists, renders the
 * row text again with that image as an inline icon.
 */
package app.messages

import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.widget.TextView
import app.account.ShopItem
import app.image.AssetLocation
import com.sellerex.id.R
import java.lang.ref.WeakReference

internal class DrawableLoadCallback(
    private val viewRef: WeakReference<TextView>,
    private val item: ShopItem
) : Function2<Drawable, AssetLocation, Unit> {
    override fun invoke(drawable: Drawable, location: AssetLocation) {
        // Through the weak reference, a view released while loading simply gets no update.
        val view = viewRef.get()
        if (view != null) {
            // Drawables that are not bitmaps give a null icon, so the text is applied without one.
            val icon = (drawable as? BitmapDrawable)?.run {
                BitmapDrawable(view.context?.resources, bitmap)
            }
            // The size falls back to 0 when the view has no context.
            val iconSize = view.context?.resources?.getDimensionPixelSize(R.dimen.ingame_friend_list_game_icon_size) ?: 0
            icon?.setBounds(Rect(0, 0, iconSize, iconSize))
            DonationIcons.applyIcon(view, item, icon)
        }
    }
}
