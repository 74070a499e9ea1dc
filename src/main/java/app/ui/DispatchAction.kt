/*
 * One callback type whose behaviour depends on kind. Kind 0 calls the stored two-argument function
 * with the weakly held target and p1, but only while the target still exists. Any other kind sends
 * ClaimCompleted, built from the stored string, to a ShopStore.
 */
package app.ui

import app.account.state.ClaimCompleted
import app.account.state.ShopStore
import java.lang.ref.WeakReference

internal class DispatchAction(private val kind: Int, private val target: Any, private val argument: Any) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        when (this.kind) {
            0 -> {
                (this.target as WeakReference<*>).get()?.let {
                    @Suppress("UNCHECKED_CAST")
                    (this.argument as (Any, Any?) -> Unit)(it, p1)
                }
            }

            else -> {
                // p1 must be a Boolean, otherwise the cast throws ClassCastException; its value is
                // not used.
                p1 as Boolean
                (this.target as ShopStore).update(ClaimCompleted(this.argument as String))
            }
        }
    }
}
