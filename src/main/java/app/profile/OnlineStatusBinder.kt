/*
 * Ignores the view it is called with. Instead it finds the online-status indicator and the avatar
 * image in the holder's container and hands both to AvatarSizing.updateAvatarSize.
 */
package app.profile

import android.view.View
import android.widget.ImageView
import app.ui.AvatarSizing
import app.ui.ItemViewHolder
import com.google.android.material.imageview.ShapeableImageView
import com.sellerex.id.R

class OnlineStatusBinder(private val friend: ItemViewHolder) : Function1<View, Unit> {
  override fun invoke(it: View) {
    val onlineStatusIcon = friend.containerView.findViewById<ImageView>(R.id.onlineStatusIndicator)
    val avatarImageView = friend.containerView.findViewById<ShapeableImageView>(R.id.friendImageView)
    AvatarSizing.updateAvatarSize(onlineStatusIcon, avatarImageView)
  }
}
