package app.profile2

import android.graphics.Bitmap

/**
 * Structure to act as container for holding the Profile image information
 *
 * @property bitmap The bitmap of the image that is shown for the profile
 * @property imageId The id of the image
 * @property imageUrl The url of the image
 * @property underReview shows whether or not the profile image is marked under review
 */

data class ProfileImage2(
    val bitmap: Bitmap,
    val imageId: String,
    val imageUrl: String,
    val underReview: Boolean,
) {
    /**
     * The bitmap is printed through its own toString, not its pixel data.
     */
    override fun toString(): String =
        "ProfileImage(bitmap=$bitmap, imageId=$imageId, imageUrl=$imageUrl, underReview=$underReview)"
}
