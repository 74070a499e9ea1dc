/*
 * When invoked with an avatar view, looks up the fragment's cached online status indicator and, if
 * it is found, passes it and the avatar to AvatarSizing.updateAvatarSize; with no indicator
 * nothing happens.
 */
package app.profile

import android.widget.ImageView
import app.ui.AvatarSizing
import com.sellerex.id.R
import com.sellerex.id.view.MyAvatarView

class AvatarStatusBinder(val fragment: ProfileFragment) : (MyAvatarView) -> Unit {
    override fun invoke(avatar: MyAvatarView) {
        val onlineStatusIndicator =
            fragment.findCachedView(R.id.online_status_indicator) as ImageView?
        if (onlineStatusIndicator != null) {
            AvatarSizing.updateAvatarSize(onlineStatusIndicator, avatar)
        }
    }
}
