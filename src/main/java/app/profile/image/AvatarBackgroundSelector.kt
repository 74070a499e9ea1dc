/*
 * Reacts to a background being picked in the avatar backgrounds list while that list's layout is
 * not suppressed. It rebuilds the profile image from the current avatar plus the new background
 * and applies it to the editor.
 */
package app.profile.image

import androidx.recyclerview.widget.RecyclerView
import app.ui.AvatarBackground
import app.ui.ThemePreset
import app.onboarding.toSpecString
import com.sellerex.id.R
import com.sellerex.id.model.MyProfileImage
import com.sellerex.id.view.SlideDirection

class AvatarBackgroundSelector(private val fragment: ProfileImageEditorFragment) :
    Function2<AvatarBackground, SlideDirection, Unit>{
    override fun invoke(p0: AvatarBackground, p1: SlideDirection) {
        if (!fragment.requireView().findViewById<RecyclerView>(R.id.avatar_backgrounds).isLayoutSuppressed) {
            parseAvatarPair(fragment)?.let { (avatar, _) ->
                fragment.setCurrentProfileImage(MyProfileImage.Avatar(
                    ThemePreset(avatar, p0).toSpecString()))
                // Only the background slides, while the avatar keeps direction NONE.
                fragment.applyAvatarSelection(avatar, p0, SlideDirection.NONE, p1)
            }
        }
    }
}
