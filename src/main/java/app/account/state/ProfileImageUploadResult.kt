/*
 * Models an upload's review outcome as a sealed result. Approved and UnderReview carry the image
 * id and url through ImageReference; Rejected carries nothing. The mapper turns the server's
 * processingStatus string into one of these.
 */
package app.account.state

import app.account.ProfileImageStatus2

/** What became of an uploaded profile image once its review status is known. */
sealed class ProfileImageUploadResult

/** An uploaded image that can be made the profile image. */
interface ImageReference {
    val imageId: String
    val imageUrl: String
}

abstract class ImageReferenceBase : ProfileImageUploadResult()

/** An image the review approved. */
internal data class Approved(override val imageId: String, override val imageUrl: String) : ImageReferenceBase(), ImageReference

/** An image the review refused. */
internal object Rejected : ProfileImageUploadResult()

/** Maps the last review status (ProfileImageStatus2) of an upload to its result. */
object ProfileImageUploadStatusMapper : (Any?) -> ProfileImageUploadResult {
    override fun invoke(status: Any?): ProfileImageUploadResult {
        // Any other type throws a ClassCastException here.
        status as ProfileImageStatus2
        // Only exact, case-sensitive matches count. "NONE" and "IN_REVIEW" mean still waiting, and
        // any other string, including an unknown one, gives Rejected. A null url becomes an empty
        // string.
        return when (status.processingStatus) {
            "APPROVED" -> Approved(status.imageId, status.url.orEmpty())
            "NONE", "IN_REVIEW" -> UnderReview(status.imageId, status.url.orEmpty())
            else -> Rejected
        }
    }
}
