package app.account.state

internal object ClearProfile : StateReducer() {

    override fun invoke(value: Any?): Any? {
        // Removes the profile only; a null state stays null.
        val state = value as ProfileState?
        return state?.withProfile(null)
    }
}
