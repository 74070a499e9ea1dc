/*
 * Removes the profile from a ProfileState through withProfile(null); a null state stays null.
 */
package app.account.state

internal object ClearProfile : Transform<ProfileState> {

    override fun invoke(value: ProfileState?): ProfileState? {
        val state = value as ProfileState?
        return state?.withProfile(null)
    }
}
