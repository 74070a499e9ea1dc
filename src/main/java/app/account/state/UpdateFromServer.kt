package app.account.state

import app.account.ProfileInfo
import com.sellerex.id.model.IdProfile

public final data class UpdateFromServer(val profileInfo: ProfileInfo) : Transform<ProfileState> {
    /**
     * Identity, image and settings fields come from the server info; the games, the account
     * protection and the remote settings are kept from the current profile. Without an account in
     * the info or in the current state the state stays as it is.
     */
    operator override fun invoke(receiver: ProfileState?): ProfileState? {
        val state = receiver as ProfileState?
        val profileInfo = this.profileInfo
        val current = state?.profile
        val account = profileInfo.account ?: current?.account ?: return state
        return FromServerResult(
            IdProfile(
                account, profileInfo.name, profileInfo.nameChangeDate, profileInfo.avatarImage,
                profileInfo.imageURL, profileInfo.imageId, profileInfo.imageChangeDate,
                profileInfo.underReviewImageURL, profileInfo.underReviewImageId,
                profileInfo.qrCodeURL, profileInfo.universalLink, profileInfo.forcedOfflineStatus,
                profileInfo.blockIncomingFriendRequests,
                current?.availableSystems ?: emptyList(), current?.connectedSystems ?: emptyList(),
                profileInfo.supportTier, current?.hasDorbeVelAccountsConnected ?: false,
                current?.identifier, current?.elsaTo, current?.configuration
            ),
            null
        )
    }
}
