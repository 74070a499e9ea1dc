/*
 * Exception callback that discards the error and updates the owner with AcceptRequests of an empty
 * list and the stored accounts.
 */
package app.account.state

import com.sellerex.id.model.IdSocialAccount

class ErrorReporter(val owner: FriendsRepository, val accounts: List<IdSocialAccount>) : (Exception) -> Unit {

    override fun invoke(exception: Exception) {
        owner.update(AcceptRequests(emptyList(), accounts))
    }
}
