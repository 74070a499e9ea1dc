package app.account.state

import com.sellerex.id.model.IdProfile

/**
 * What the profile store holds: the profile from the server or from persistent storage, and
 * beside it a local profile with the player's edits that the server has not confirmed yet.
 */
sealed class ProfileState {

    /** The profile to show: the local edit when there is one, else the stored one. */
    val profile: IdProfile
        get() = when (this) {
            is FromServerResult -> local ?: fromServer
            is FromPersistentStorageResult -> local ?: fromPersistentStorage
        }

    /** The same state with another local profile; null drops the local edits. */
    fun withProfile(profile: IdProfile?): ProfileState = when (this) {
        is FromServerResult -> copy(local = profile)
        is FromPersistentStorageResult -> copy(local = profile)
    }
}
