package elsato.ui

import app.function.Callback

/**
 * Wraps the clipboard PIN test so it can run as a Runnable.
 */
class ClipboardTestRunnable(action: PinClipboardTestReference) : Runnable {
    @JvmField
    val action: Callback = action

    override fun run() {
        action.invoke()
    }
}
