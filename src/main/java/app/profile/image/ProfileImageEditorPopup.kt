/*
 * Handles back clicks for the image editor. It looks for the editor among the fragments of its
 * parent manager and logs whether the editor holds an unsaved change. Then it either opens the
 * save confirmation or goes back.
 */
package app.profile.image

import android.view.View
import app.ui2.BaseScreenFragment
import app.ui2.mainActivity
import com.sellerex.id.R
import com.sellerex.id.SupercellId

class ProfileImageEditorPopup : BaseScreenFragment() {
    companion object {
        init {
            setOf(R.id.navigation_back_button, R.id.navigation_close_button)
        }
    }

    /**
     * Finds the editor fragment in R.id.body, beside this strip in the activity; without one the
     * handler does nothing.
     */
    override fun onBackClick(view: View) {
        (
            parentFragmentManager.fragments.filter { it.id == R.id.body } as List<*>?
            )
            ?.filterIsInstance<ProfileImageEditorFragment>()
            ?.firstOrNull()?.let {
                // Logs 1 when current is set and differs from original, and 0 otherwise. The same
                // test below decides whether to ask about saving.
                SupercellId.sharedServices.sessionCache.logEvent(
                    "Profile Picture Editor",
                    "click",
                    if (it.currentProfileImage == null || it.currentProfileImage == it.originalProfileImage) 0L else 1L
                )
                // Example: original A and current B opens the save dialog. A current that is null
                // or equal to A goes straight back.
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
