/*
 * Each exception it receives clears the owner's profile via ClearProfile.
 */
package app.account.state

class ExceptionNotifier(val owner: ProfileRepository) : (Exception) -> Unit {
    override fun invoke(it: Exception) {
        owner.update(ClearProfile)
    }
}
