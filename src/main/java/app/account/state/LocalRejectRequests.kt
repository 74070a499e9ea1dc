package app.account.state

import app.collections.concat
import app.collections.toHashSet
import app.function.Function1
import app.ui.Left
import com.sellerex.id.model.IdSocialAccount

internal data class LocalRejectRequests(val accounts: List<IdSocialAccount>) : Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? {
        @Suppress("UNCHECKED_CAST") val result = value as Mixed? ?: return null
        val friendsList = result.left ?: return result
        // An empty account list returns the state as is instead of copying it.
        val accountSet = accounts.toHashSet().takeIf { it.isNotEmpty() } ?: return result
        val strangers = friendsList.strangers
        val friendInvites = friendsList.receivedInvites

        // Rejected invites move to the front of strangers, not friends; the remaining invites keep
        // their order.
        return Left(friendsList.copy(
            strangers = friendInvites.filter { it.account in accountSet }.concat(strangers),
            receivedInvites = friendInvites.filter { it.account !in accountSet }
        ))
    }
}
