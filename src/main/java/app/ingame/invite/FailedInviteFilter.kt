package app.ingame.invite

import app.account.AppAccountId
import app.ui.Either
import com.sellerex.id.SupercellId

object FailedInviteFilter : (IngameInviteToPlayFragment, Map<AppAccountId, Either<*, *>>) -> Unit {
    override fun invoke(any: IngameInviteToPlayFragment, data: Map<AppAccountId, Either<*, *>>) {
        with(LinkedHashMap<AppAccountId, Either<*, *>>()) {
            // Only entries with a right value count as failed; if none do, nothing is reported.
            for (item in data) item.takeIf { it.value.right != null }?.run { put(key, value) }
            if (isNotEmpty()) SupercellId.inviteToPlayFailed(keys)
        }
    }
}
