/*
 * Runs the listener's action on its view when posted, which is the deferred half of
 * LayoutChangeListener.
 */
package app.ui

class PostRunnable(val listener: LayoutChangeListener) : Runnable {

    override fun run() {
        listener.action(listener.view)
    }
}
