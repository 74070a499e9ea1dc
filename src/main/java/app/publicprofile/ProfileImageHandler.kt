/*
 * Handles two callbacks chosen by kind, and target's type depends on kind. Kind 0 receives the
 * loaded avatar view and resizes the fragment's online indicator to match it. Any other kind
 * receives a friends-list load error and records it on the repository behind a FriendsListMapper.
 */
package app.publicprofile

import android.widget.ImageView
import app.ui2.findCachedView
import api.FriendsListMapper
import app.account.state.FriendsRepository
import app.account.state.SetError
import app.ui.AvatarSizing
import app.ui.ErrorUtil
import com.google.android.material.imageview.ShapeableImageView
import com.sellerex.id.R

class ProfileImageHandler(val target: Any, val kind: Int): (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (kind) {
            // Here p1 must be the avatar view and target a FriendProfileFragment; otherwise the
            // casts throw.
            0 -> {
                val imageView = p1 as ShapeableImageView
                val fragment = target as FriendProfileFragment
                val indicator = fragment.findCachedView(R.id.online_status_indicator) as ImageView?
                if (indicator != null) {
                    AvatarSizing.updateAvatarSize(indicator, imageView)
                }
            }
            else -> {
                // Any kind other than 0 expects an Exception in p1 and a FriendsListMapper in
                // target.
                val error = p1 as Exception
                val normalizedError = ErrorUtil.toNormalizedError(error)
                val source = target as FriendsListMapper
                val mutableTarget = source.target as FriendsRepository
                // Records the normalized error, then drops the loaded list's freshness, so the next
                // refresh loads it again.
                mutableTarget.dispatch(SetError(normalizedError))
                mutableTarget.lastFetchMillis = 0
            }
        }
    }
}
