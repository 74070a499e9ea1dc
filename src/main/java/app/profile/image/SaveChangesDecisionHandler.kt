/*
 * Handles the answer to the save changes dialog in the profile picture editor. Both choices log
 * the same click event. Confirming calls loadProfileImage on the fragment, while declining calls
 * revertIfUploaded and then triggers the back handling of the activity hosting the dialog. Any
 * other button does nothing.
 */
package app.profile.image

import app.analytics.Analytics
import app.profile.image.ProfileImageEditorFragment.Companion.loadProfileImage
import app.profile.image.ProfileImageEditorFragment.Companion.revertIfUploaded
import app.ui2.ButtonType
import app.ui2.ConfirmDialogFragment3
import app.ui2.mainActivity
import com.sellerex.id.SupercellId

class SaveChangesDecisionHandler(private val dialog: ConfirmDialogFragment3,
                                 private val fragment: ProfileImageEditorFragment) :
    Function2<ConfirmDialogFragment3, ButtonType, Unit> {
    override fun invoke(p0: ConfirmDialogFragment3, p1: ButtonType) {
        when (p1) {
            ButtonType.POSITIVE -> {
                Analytics.logEvent(SupercellId.sharedServices.sessionCache,
                    "Profile Picture Editor - Save Changes Dialog", "click"
                )
                fragment.loadProfileImage()
            }
            ButtonType.NEGATIVE -> {
                Analytics.logEvent(SupercellId.sharedServices.sessionCache,
                    "Profile Picture Editor - Save Changes Dialog", "click"
                )
                fragment.revertIfUploaded()
                // Back handling goes through the dialog's activity, not the fragment's.
                dialog.mainActivity?.handleBackPress()
            }
            else -> {
                // Do nothing!
            }
        }
    }
}
