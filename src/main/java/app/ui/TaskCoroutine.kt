/*
 * Runs block in the calling coroutine and returns its result.
 */
package app.ui

import kotlinx.coroutines.CoroutineScope

class TaskCoroutine<T>(val block: () -> T) {

    suspend operator fun invoke(scope: CoroutineScope): T {
        return block()
    }
}
