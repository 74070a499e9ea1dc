/*
 * Handles back clicks on the editor screen. It finds the profile image editor among this
 * fragment's own child fragments in R.id.body and logs whether there is an unsaved change. Then it
 * asks to save or passes the back press on.
 */
package app.profile.image

import android.view.View
import app.ui2.AddFriendsTabletFragment
import app.ui2.mainActivity
import com.sellerex.id.R
import com.sellerex.id.SupercellId

class ProfileImageEditorScreen : AddFriendsTabletFragment() {
    companion object {
        init {
            setOf(R.id.navigation_back_button)
        }
    }

    /**
     * This searches the child fragment manager, not the parent one. If no editor is found, the
     * click does nothing.
     */
    override fun onBackClick(view: View) {
        (
            childFragmentManager?.fragments?.filter { it.id == R.id.body } as List<*>?
            )
            ?.filterIsInstance<ProfileImageEditorFragment>()
            ?.firstOrNull()?.let {
                SupercellId.sharedServices.sessionCache.logEvent(
                    "Profile Picture Editor",
                    "click",
                    if (it.currentProfileImage == null || it.currentProfileImage == it.originalProfileImage) 0L else 1L
                )
                // A current image that is not null and differs from original counts as unsaved and
                // opens the save dialog. Otherwise the back press goes ahead.
                if (it.currentProfileImage != null && it.currentProfileImage != it.originalProfileImage) {
                    it.showSaveConfirmationDialog()
                } else {
                    it.mainActivity?.handleBackPress()
                }
            }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
