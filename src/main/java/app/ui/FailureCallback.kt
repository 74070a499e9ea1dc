/*
 * Reacts to a failed operation in one of two ways chosen by eventType.
 */
package app.ui

import app.account.ShopItem
import app.account.state.RollbackDonationAction
import app.account.state.ShopStore
import java.lang.ref.WeakReference

class FailureCallback(
    private val eventType: Int,
    private val receiver: Any?,
    private val argument: Any?
) : (Exception) -> Unit {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(e: Exception) {
        when (eventType) {
            // Type 0 passes the weakly held object and the exception to the argument function and
            // does nothing once that object is collected; any other type rolls back the donation
            // for the ShopItem in the ShopStore.
            0 -> {
                val product = (receiver as WeakReference<*>).get() ?: return
                (argument as (Any, Exception) -> Any?).invoke(product, e)
            }
            else -> {
                val shopStore = receiver as ShopStore
                val product = argument as ShopItem
                shopStore.update(RollbackDonationAction(product))
            }
        }
    }
}
