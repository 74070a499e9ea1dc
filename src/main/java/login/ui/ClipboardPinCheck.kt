/*
 * Wraps a PinEntryView so its testClipboardForPin call can run later as a plain function.
 */
package login.ui

import com.sellerex.id.view.PinEntryView

internal class ClipboardPinCheck(private val view: PinEntryView) : () -> Unit {

    override fun invoke() {
        view.testClipboardForPin()
    }
}
