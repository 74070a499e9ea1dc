package app.account.state

import com.sellerex.id.model.IdProfile

internal data class ResetFromPersistentStorage(val profile: IdProfile?) : StateReducer() {

    override fun invoke(value: Any?): Any? {
        // An existing state wins; storage is used only when none exists.
        val state = value as ProfileState?
        return state ?: FromStorageResult(this.profile, null)
    }
}
