/*
 * Passes a task to ListUtils.runOnMainThread and does nothing else.
 */
package app.concurrent

import app.util2.ListUtils

/** Runs store notifications on the main thread (at once when already there). */
object TaskRunner {
    fun run(task: () -> Unit) = ListUtils.runOnMainThread(task)
}
