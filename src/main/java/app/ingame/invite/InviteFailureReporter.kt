/*
 * Ignores the fragment and the exception, and reports the accounts given at construction as failed
 * invites.
 */
package app.ingame.invite

import app.account.AppAccountId
import com.sellerex.id.SupercellId

class InviteFailureReporter(private val accounts: List<AppAccountId>) : (IngameInviteToPlayFragment, Exception) -> Unit {
    override fun invoke(any: IngameInviteToPlayFragment, data: Exception) {
        SupercellId.inviteToPlayFailed(accounts)
    }
}
