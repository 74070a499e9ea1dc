package app.ingame.invite

import app.account.AppAccountId
import com.sellerex.id.SupercellId

object FailedInviteFilter : (IngameInviteToPlayFragment, List<AppAccountId>) -> Unit {
    override fun invoke(any: IngameInviteToPlayFragment, data: List<AppAccountId>) {
        // data holds the accounts whose invitations were not sent; if there are none, nothing is
        // reported.
        if (data.isNotEmpty()) SupercellId.inviteToPlayFailed(data)
    }
}
