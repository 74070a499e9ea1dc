/*
 * Lets a Runnable-based API invoke the clipboard-test function reference.
 */
package elsato.ui

class ClipboardTestRunnable(action: PinClipboardTestReference) : Runnable {
    @JvmField
    val action: Function0<Any?> = action

    override fun run() {
        action.invoke()
    }
}
