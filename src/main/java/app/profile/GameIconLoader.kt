/*
 * Takes a loaded icon, rewraps a BitmapDrawable against the adapter context's resources, sets
 * square bounds at the friend-list game icon size and passes it to onLoaded.
 */
package app.profile

import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import app.image.AssetLocation
import app.ui.ItemViewHolder
import com.sellerex.id.R

class GameIconLoader(
        val holder: AvatarFetchCallback,
        val onLoaded: (icon: Drawable) -> Unit) : Function2<Drawable, AssetLocation, Unit> {
  override fun invoke(icon: Drawable, assetLocation: AssetLocation) {
    // If contextRef.get() returns null, or the icon is not a BitmapDrawable, onLoaded is never
    // called.
    holder.adapter.contextRef.get()?.let { context ->
      val resizedIcon = ((icon as? BitmapDrawable)?.let { BitmapDrawable(context.resources, it.bitmap) } as Drawable?)
      val iconSize = context.resources.getDimensionPixelSize(R.dimen.friend_list_game_icon_size)
      resizedIcon?.bounds = Rect(0, 0, iconSize, iconSize)
      resizedIcon?.let { onLoaded(it) }
    }
  }
}
