package app.account.state

import kotlinx.coroutines.Deferred

/**
 * Stateless callback; every Deferred result is dropped without side effects.
 */
object IgnoreResult : (Deferred<*>) -> Unit {
    override fun invoke(it: Deferred<*>) {
        //ignore
    }
}
