package app.account.state

import app.account.ProfileInfo
import com.sellerex.id.model.IdProfile

public final data class UpdateFromServer(val profileInfo: ProfileInfo) : StateReducer() {
    /**
     * Identity, image and settings fields come from the server info; friends, friend requests,
     * email status, account protection and young-player state are kept from the current state.
     */
    operator override fun invoke(receiver: Any?): Any? {
        val state = receiver as ProfileState?
        val profileInfo = this.profileInfo
        val account = profileInfo.account
        val name = profileInfo.name
        val nameChangeDate = profileInfo.nameChangeDate
        val avatarImage = profileInfo.avatarImage
        val imageURL = profileInfo.imageURL
        val imageId = profileInfo.imageId
        val imageChangeDate = profileInfo.imageChangeDate
        val underReviewImageURL = profileInfo.underReviewImageURL
        val underReviewImageId = profileInfo.underReviewImageId
        val qrCodeURL = profileInfo.qrCodeURL
        val universalLink = profileInfo.universalLink
        val forcedOfflineStatus = profileInfo.forcedOfflineStatus
        val blockIncomingFriendRequests = profileInfo.blockIncomingFriendRequests
        // With no current state the lists start empty and emailVerified is false; the other kept
        // fields become null.
        val friends = state?.profile?.friends ?: emptyList()
        val friendRequests = state?.profile?.friendRequests ?: emptyList()
        val supportTier = profileInfo.supportTier
        val emailVerified = state?.profile?.emailVerified ?: false
        val emailAddress = state?.profile?.emailAddress
        val elsaTo = state?.profile?.elsaTo
        val dorbeVelState = state?.profile?.dorbeVelState
        return FromServerResult(
            IdProfile(
                account, name, nameChangeDate, avatarImage, imageURL,
                imageId, imageChangeDate, underReviewImageURL, underReviewImageId,
                qrCodeURL, universalLink, forcedOfflineStatus, blockIncomingFriendRequests,
                friends, friendRequests, supportTier, emailVerified, emailAddress,
                elsaTo, dorbeVelState
            ),
            null
        )
    }
}
