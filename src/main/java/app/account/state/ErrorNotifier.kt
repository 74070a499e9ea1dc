/*
 * Every exception passed in triggers a ClearProfile update on owner.
 */
package app.account.state

class ErrorNotifier(val owner: ProfileRepository) : (Exception) -> Unit {
    override fun invoke(it: Exception) {
        owner.update(ClearProfile)
    }
}
