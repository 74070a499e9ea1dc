/*
 * Handles the answer to the cancel-review dialog by dropping a profile image that is still under
 * review.
 */
package app.onboarding

import app.ui2.ButtonType
import app.ui2.ConfirmDialogFragment3
import com.sellerex.id.model.MyProfileImage
import kotlin.jvm.internal.Lambda
import app.image.setProfileImage
internal class ProfileReviewDecisionHandler(private val owner: CancelReviewClickListener) : Lambda<Unit>(2), Function2<ConfirmDialogFragment3, ButtonType, Unit> {
    override fun invoke(dialog: ConfirmDialogFragment3, decision: ButtonType) {
        // Only the ButtonType constant with ordinal 0 acts; every other answer leaves the image as
        // it is.
        if (decision.ordinal == 0) {
            val fragment = owner.fragment
            // The check is made when the answer arrives, so an image that left review in the
            // meantime is kept.
            if (fragment.profileImage is MyProfileImage.UnderReviewImage) {
                val profileState = fragment.profileAvatar
                // The avatar is shown first, then the fragment's profile image is cleared.
                fragment.showProfileImage(profileState)
                fragment.setProfileImage(null)
            }
        }
    }
}
