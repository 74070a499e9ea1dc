package app.account.state

import jb.j0_2

/**
 * Stateless callback; every j0_2 result is dropped without side effects.
 */
object IgnoreResult : (j0_2) -> Unit {
    override fun invoke(it: j0_2) {
        //ignore
    }
}
