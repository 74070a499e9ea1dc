package app.account.state

import com.sellerex.id.model.IdProfile

/**
 * Fills an empty profile state from stored data: an existing state is kept, and with neither the
 * result stays null.
 */
internal data class ResetFromPersistentStorage(val profile: IdProfile?) : Transform<ProfileState> {

    override fun invoke(value: ProfileState?): ProfileState? {
        val state = value as ProfileState?
        return state ?: this.profile?.let { FromPersistentStorageResult(it, null) }
    }
}
