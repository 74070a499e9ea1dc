/*
 * Wraps a ClipboardPinCheck as a Runnable so it can be posted to a view.
 */
package elsato

class InvokeRunnable2(
    private val action: ClipboardPinCheck
) : Runnable {

    override fun run() {
        action.invoke()
    }
}
