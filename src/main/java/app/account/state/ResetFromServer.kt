package app.account.state

import com.sellerex.id.model.IdProfile

internal data class ResetFromServer(val profile: IdProfile) : StateReducer() {

    override fun invoke(value: Any?): Any? {
        // Server data always replaces the state; the current value is ignored.
        val state = value as ProfileState?
        return FromServerResult(this.profile, null)
    }
}
