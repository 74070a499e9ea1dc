/*
 * Reacts to a new avatar background choice by rebuilding the avatar profile image from the current
 * avatar name and that background, then updating the selection state.
 */
package app.onboarding

import androidx.recyclerview.widget.RecyclerView
import app.ui.AvatarBackground
import app.ui.ThemePreset
import com.sellerex.id.R
import com.sellerex.id.model.MyProfileImage
import com.sellerex.id.view.SlideDirection
import app.image.setProfileImage
class AvatarBackgroundSelector(private val fragment: ProfileImageFragment) : (AvatarBackground, SlideDirection) -> Unit {
    override fun invoke(background: AvatarBackground, slideDirection: SlideDirection) {
        val avatarBackgroundsRecyclerView = fragment.requireView().findViewById<RecyclerView>(R.id.avatar_backgrounds)!!
        // Ignored while the list's layout is suppressed; with no avatar chosen yet nothing
        // changes.
        if (avatarBackgroundsRecyclerView.isLayoutSuppressed) return
        val selection = fragment.getAvatarSelection()
        selection?.let { (name, _) ->
            fragment.setProfileImage(MyProfileImage.Avatar(ThemePreset(name, background).toSpecString()))
            fragment.updateAvatarSelection(name, background, SlideDirection.NONE, slideDirection)
        }
    }
}
