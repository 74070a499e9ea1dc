package app.account.state

import com.sellerex.id.model.IdProfile

/**
 * Replaces any profile state with a FromServerResult for this profile, whatever the current value.
 */
internal data class ResetFromServer(val profile: IdProfile) : Transform<ProfileState> {

    override fun invoke(value: ProfileState?): ProfileState? {
        val state = value as ProfileState?
        return FromServerResult(this.profile, null)
    }
}
