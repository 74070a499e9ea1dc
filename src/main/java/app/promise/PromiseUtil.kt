/*
 * Creates an empty Store that is not yet completed; whoever holds it as a CompletableDeferred can
 * complete it later.
 */
package app.promise

import app.store.Store
import kotlinx.coroutines.CompletableDeferred

object PromiseUtil {
    /** A store with no whitelist yet (completed once one is loaded or handed in). */
    fun newStore(): Store = CompletableDeferred()
}
