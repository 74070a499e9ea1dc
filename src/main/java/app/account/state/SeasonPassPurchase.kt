/*
 * Task that applies DonateDone for the season-pass product; ShopStore.donate passes its game as
 * accountId and its type as message.
 */
package app.account.state

import app.account.SeasonPassType

internal class SeasonPassPurchase(val store: ShopStore, val accountId: String, val message: String) : () -> Unit {

    val product = SeasonPassType.SEASON_PASS

    override fun invoke() {
        this.store.update(DonateDone(this.accountId, this.product, this.message))
    }
}
