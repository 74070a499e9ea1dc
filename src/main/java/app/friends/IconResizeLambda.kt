/*
 * Callback with two untyped arguments whose types depend on kind. For kind 0, a loaded drawable is
 * rebuilt with the context's resources, sized to the game icon dimension and passed to the
 * function held in ownerOwner. For other kinds, owner and ownerOwner are two account lists that
 * are pushed into the profile selector with the image map.
 */
package app.friends

import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import app.loader.IconLoadCallback
import app.profileselector.NotBoundProfileRow
import app.profileselector.ProfileRow
import app.profileselector.ProfileSelectorFragment
import com.sellerex.id.R
import com.sellerex.id.IdAccount
import api.SharedProfile

class IconResizeLambda(val kind: Int, val owner: Any, val ownerOwner: Any) : (Any?, Any?) -> Unit {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(a: Any?, b: Any?) {
        // kind 0 scales a loaded game icon, any other kind refreshes the profile list unless it holds profile rows
        when (kind) {
            0 -> {
                val icon = a as Drawable
                ((owner as IconLoadCallback).adapter as IngameFriendsAdapter).contextRef.get()?.also { context ->
                    val loadedIcon: Drawable? = (icon as? BitmapDrawable)?.run {
                        BitmapDrawable(context.resources, bitmap)
                    }

                    val spriteSize = context.resources.getDimensionPixelSize(R.dimen.friend_list_game_icon_size)
                    // The bounds are square, so a size of 48 px gives Rect(0, 0, 48, 48).
                    loadedIcon?.setBounds(Rect(0, 0, spriteSize, spriteSize))

                    loadedIcon?.also { (ownerOwner as (Drawable) -> Unit)(it) }
                }
            }
            else -> {
                val profileSelector = a as ProfileSelectorFragment
                val images = b as Map<*, *>
                val profiles = profileSelector.profiles
                // Accounts are updated when the selector has no profile list yet or its list has
                // no ProfileRow or NotBoundProfileRow; a list with any such row is left as it is.
                if (profiles != null) {
                    if (!profiles.any { it is ProfileRow || it is NotBoundProfileRow }) {
                        profileSelector.updateAccounts(owner as List<IdAccount>, ownerOwner as List<IdAccount>, images as Map<String, SharedProfile>)
                    }
                } else {
                    profileSelector.updateAccounts(owner as List<IdAccount>, ownerOwner as List<IdAccount>, images as Map<String, SharedProfile>)
                }
            }
        }
    }
}
