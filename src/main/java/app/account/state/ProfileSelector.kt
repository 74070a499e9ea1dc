package app.account.state

internal object ProfileSelector : Transform<ProfileState> {

    // Keeps the state but resets the profile's pending flag
    override fun invoke(value: ProfileState?): ProfileState? {
        // A null state passes through as null; nothing is created.
        val state = value as ProfileState?
        return state?.withProfile(state.profile.copy(isPending = false))
    }
}
