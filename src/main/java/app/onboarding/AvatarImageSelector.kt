/*
 * Reacts to an avatar image choice by combining it with the current background, or the first
 * available one, into an avatar profile image and updating the selection state.
 */
package app.onboarding

import androidx.recyclerview.widget.RecyclerView
import app.ui.AvatarBackground
import app.ui.RecyclerSpacingApplier
import app.ui.ThemePreset
import app.ui.afterLaidOut
import com.sellerex.id.R
import com.sellerex.id.model.MyProfileImage
import com.sellerex.id.view.SlideDirection
import app.image.setProfileImage
class AvatarImageSelector(private val fragment: ProfileImageFragment) : (String, SlideDirection) -> Unit {
    override fun invoke(avatarName: String, slideDirection: SlideDirection) {
        val avatarImagesRecyclerView = fragment.requireView().findViewById<RecyclerView>(R.id.avatar_images)
        if (avatarImagesRecyclerView.isLayoutSuppressed) return
        val selection = fragment.getAvatarSelection()
        var background: AvatarBackground
        // With no prior selection the first background is selected by default and spacing is
        // applied to its list after layout; an empty background list ends the call without
        // changes.
        if (selection == null) {
            background = fragment.getAvatarBackgroundAdapter().items.firstOrNull() ?: return
            fragment.getAvatarBackgroundAdapter().selectPosition(0)
            val avatarBackgroundsRecyclerView = fragment.requireView().findViewById<RecyclerView>(R.id.avatar_backgrounds)!!
            avatarBackgroundsRecyclerView.afterLaidOut(RecyclerSpacingApplier(0, avatarBackgroundsRecyclerView))
        } else {
            background = selection.second
        }
        fragment.setProfileImage(MyProfileImage.Avatar(ThemePreset(avatarName, background).toSpecString()))
        // Only the avatar list slides here; the background stays put.
        fragment.updateAvatarSelection(avatarName, background, slideDirection, SlideDirection.NONE)
    }
}
