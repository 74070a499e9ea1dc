package app.publicprofile

import app.account.PublicProfile
import com.sellerex.id.SupercellId

/**
 * Binds the server's profile, keeping the r() value when the current state is a
 * LocalProfileChange.
 */
object LoadProfileDataAction: (FriendProfileFragment, PublicProfile) -> Unit {
    override fun invoke(fragment: FriendProfileFragment, profile: PublicProfile) {
        val oldState = fragment.profile
        fragment.bindProfile(if (oldState is LocalProfileChange) LocalProfileChange(ServerProfile(profile), oldState.r()) else ServerProfile(profile))

        // Presence already loaded is applied at once; null presence data skips this.
        val data = SupercellId.sharedServices.presences.value
        if (data != null) {
            fragment.serviceListener(data)
        }
    }
}
