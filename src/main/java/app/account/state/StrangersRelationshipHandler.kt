/*
 * After the relationship call returns, removes the account from the friends state first, then
 * reports its status as Strangers.
 */
package app.account.state

import app.kotlin.AbstractLambda
import com.sellerex.id.model.IdRelationshipStatus
import com.sellerex.id.model.IdSocialAccount

class StrangersRelationshipHandler(
  val presenter: FriendsRepository,
  val account: IdSocialAccount
) : AbstractLambda<Unit>(1), Function1<Boolean, Unit> {
  override fun invoke(result: Boolean) {
    presenter.update(RemoveAccount2(account))
    presenter.notifyStatusChanged(listOf(account), IdRelationshipStatus.Strangers)
  }
}
