/*
 * Applies locally edited profile fields onto the current profile state, one field at a time.
 */
package app.account.state

public final data class UpdateLocal(
    val name: String? = null,
    val avatarImage: String? = null,
    val imageUrl: String? = null,
    val imageId: String? = null,
    val underReviewImageUrl: String? = null,
    val underReviewImageId: String? = null,
    val forcedOfflineStatus: Boolean? = null,
    val blockIncomingFriendRequests: Boolean? = null
) : Transform<ProfileState> {
    /**
     * Each non-null field replaces the profile's value and each null keeps it, so this cannot
     * clear a field: UpdateLocal(name = "x") changes only the name. A null state stays null.
     */
    operator override fun invoke(receiver: ProfileState?): ProfileState? {
        val state = receiver as ProfileState?
        if (state != null) {
            val profile = state.profile
            // withProfile receives a copy and handles the rest of the state. The two Boolean
            // fields follow the same rule, so false is applied while null is ignored.
            return state.withProfile(
                profile.copy(
                    name = if (this.name != null) this.name else profile.name,
                    avatarImage = if (this.avatarImage != null) this.avatarImage else profile.avatarImage,
                    imageUrl = if (this.imageUrl != null) this.imageUrl else profile.imageUrl,
                    imageId = if (this.imageId != null) this.imageId else profile.imageId,
                    underReviewImageUrl = if (this.underReviewImageUrl != null) this.underReviewImageUrl else profile.underReviewImageUrl,
                    underReviewImageId = if (this.underReviewImageId != null) this.underReviewImageId else profile.underReviewImageId,
                    forcedOfflineStatus = if (this.forcedOfflineStatus != null) this.forcedOfflineStatus else profile.forcedOfflineStatus,
                    blockIncomingFriendRequests = if (this.blockIncomingFriendRequests != null) this.blockIncomingFriendRequests else profile.blockIncomingFriendRequests
                )
            )
        }
        return null
    }
}
