/*
 * Wraps a function as a Runnable so it can be posted to a View; the function's result is
 * discarded.
 */
package login

class PostInvokeRunnable(private val action: () -> Any) : Runnable {
       override fun run() {
           action()
       }
    }
