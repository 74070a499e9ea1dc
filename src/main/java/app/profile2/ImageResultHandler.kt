/*
 * Handles a successful upload. It clears the picker's pending request and stops the dialog's busy
 * state without animation, then branches on the result type. An ImageReference becomes a
 * ProfileImage2 for the picker's listener, and any other result shows a rejection error.
 */
package app.profile2

import android.graphics.Bitmap
import com.sellerex.id.ui.MainActivity.Companion.showPopupDialog
import app.account.state.ImageReference
import app.account.state.ProfileImageUploadResult
import app.account.state.UnderReview
import app.ui2.CustomDialogFragment
import app.ui2.mainActivity
import com.sellerex.id.R
import com.sellerex.id.ui.MainActivity

internal class ImageResultHandler(
    val owner: ProfileImageDialogAction,
    val dialog: CustomDialogFragment
) : Function2<ProfilePicturePicker, ProfileImageUploadResult, Unit> {

    override fun invoke(picker: ProfilePicturePicker, result: ProfileImageUploadResult) {
        picker.pendingRequest = null
        dialog.setBusy(false, animated = false)

        if (result is ImageReference) {

            // UnderReview is tested as a kind of ImageReference. The same flag is stored in the
            // image and decides whether the review popup follows.
            val isUnderReview = (result is UnderReview)
            picker.listener.onProfileImageReady(
                ProfileImage2(
                    owner.bitmap as Bitmap,
                    result.imageId,
                    result.imageUrl,
                    isUnderReview
                )
            )
            if (isUnderReview) {
                // The popup and the error both need an attached main activity; without one, the
                // listener still runs but nothing is shown.
                picker.fragment.mainActivity
                    ?.let {
                        it.showPopupDialog(
                            R.layout.custom_profile_image_under_review,
                            "api_error_profile_image_review_heading",
                            "api_error_profile_image_review_description",
                            "api_error_profile_image_review_btn"
                        )
                    }
            }
        } else {
            picker.fragment.mainActivity?.also {
                it.showErrorMessage("profile_image_rejected", null)
            }
        }
    }
}
