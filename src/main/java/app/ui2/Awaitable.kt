/*
 * Declares the single promise that transitions wait on.
 */
package app.ui2

import kotlinx.coroutines.Deferred

/**
 * What a transition waits on before it starts: the back stack's sync handles and the
 * ViewStateHolder. A fragment's enter or exit animation runs once [result] succeeds.
 */
interface Awaitable {
    /**
     * The star projection lets a promise of any value type serve.
     */
    val result: Deferred<*>
}
