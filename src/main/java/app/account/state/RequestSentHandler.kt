package app.account.state

import app.kotlin.AbstractLambda
import app.ui.Either
import com.sellerex.id.model.IdRelationshipStatus.Acquaintance.RequestSent
import com.sellerex.id.model.IdSocialAccount
import java.util.Date

class RequestSentHandler(val presenter: FriendsRepository) : AbstractLambda<Unit>(1), Function1<Map<IdSocialAccount, Either<Boolean, Exception>>, Unit> {
  /**
   * Every included account gets the same RequestSent timestamp, taken when this runs.
   */
  override fun invoke(map: Map<IdSocialAccount, Either<Boolean, Exception>>) {
    // Zeroed so the friends list counts as never fetched.
    presenter.lastFetchMillis = 0
    // Every account whose result carries a value is marked as having a pending request
    presenter.notifyStatusChanged(
      map.entries.mapNotNull { (k, v) -> v.left?.let { k } },
      RequestSent(Date())
    )
  }
}
