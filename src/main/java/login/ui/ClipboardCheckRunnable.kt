/*
 * Adapts a no-argument function to Runnable so it can be posted to a view's message queue.
 */
package login.ui

internal class ClipboardCheckRunnable(private val check: () -> Unit) : Runnable {
    override fun run() {
        check.invoke()
    }
}
