/*
 * Reacts to an avatar image being picked by combining it with the current background, or with the
 * first available one, into a new profile image for the editor. Nothing happens while the avatar
 * images list has its layout suppressed.
 */
package app.profile.image

import androidx.recyclerview.widget.RecyclerView
import app.ui.RecyclerSpacingApplier
import app.ui.ThemePreset
import app.onboarding.toSpecString
import app.ui.afterLaidOut
import com.sellerex.id.R
import com.sellerex.id.model.MyProfileImage
import com.sellerex.id.view.SlideDirection

class AvatarImageSelector(private val fragment: ProfileImageEditorFragment) : Function2<String, SlideDirection, Unit>{
    override fun invoke(p0: String, p1: SlideDirection) {
        if (!fragment.requireView().findViewById<RecyclerView>(R.id.avatar_images).isLayoutSuppressed) {
            // Without a current selection, fall back to the first background and select it
            val bg = parseAvatarPair(fragment)?.second ?: fragment.avatarBackgroundAdapter.items.firstOrNull()?.also {
                fragment.avatarBackgroundAdapter.selectPosition(0)
                val backgrounds = fragment.requireView().findViewById<RecyclerView>(R.id.avatar_backgrounds)
                // Once the backgrounds list is laid out, its spacing is applied again for position
                // 0.
                backgrounds.afterLaidOut(RecyclerSpacingApplier(0, backgrounds))
            }

            // If no backgrounds exist, bg stays null and the pick is ignored.
            bg?.let { background ->
                fragment.setCurrentProfileImage(MyProfileImage.Avatar(
                    ThemePreset(p0, background).toSpecString()))
                fragment.applyAvatarSelection(p0, background, p1, SlideDirection.NONE)
            }
        }
    }
}
