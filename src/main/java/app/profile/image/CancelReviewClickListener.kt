/*
 * Asks, through a confirm dialog shown by the main activity, whether to cancel a profile image
 * that is under review. On the positive button it rolls back the editor's state. The dialog texts
 * are passed as localization keys in the fragment arguments. Nothing happens if the editor has no
 * main activity.
 */
package app.profile.image

import android.os.Bundle
import android.view.View
import app.profile.image.ProfileImageEditorFragment.Companion.setOriginalProfileImage
import app.ui2.ButtonType
import app.ui2.ConfirmDialogFragment3
import app.ui2.mainActivity
import com.sellerex.id.model.MyProfileImage

class CancelReviewClickListener(val screen: ProfileImageEditorFragment) : View.OnClickListener {

    override fun onClick(v: View?) {
        screen.mainActivity?.apply {
            showDialog(ConfirmDialogFragment3().apply {
                // Any arguments already set are kept, and these keys are added to them.
                val args = arguments ?: Bundle()

                args.putString("titleKey", "account_profile_wizard_cancel_review_heading")
                args.putString("textKey", "account_profile_wizard_cancel_review_description")
                args.putString("okButtonKey", "account_profile_wizard_cancel_review_btn_ok")
                args.putString("cancelButtonKey", "account_profile_wizard_cancel_review_btn_cancel")

                args.putStringArrayList("titleStringKey", null)
                args.putStringArrayList("textStringKey", null)

                arguments = args

                // Only the POSITIVE button acts; any other button leaves the editor unchanged.
                resultCallback = { button, n ->
                    if (n == ButtonType.POSITIVE) {
                        val current = screen.currentProfileImage
                        val original = screen.originalProfileImage
                        when {
                            // A pending under-review choice is dropped: the original is shown
                            // again, or Empty if there is none, and the pending image is cleared.
                            current is MyProfileImage.UnderReviewImage -> {
                                screen.showImage((original ?: MyProfileImage.Empty))
                                screen.setCurrentProfileImage(null)
                            }
                            // There is no pending choice but the saved original is under review,
                            // so the original is cleared. A current image of any other type leaves
                            // everything as it was.
                            current == null && original is MyProfileImage.UnderReviewImage -> {
                                screen.setOriginalProfileImage(null)
                            }
                        }
                    }
                }
            }, "popupDialog")
        }
    }
}
