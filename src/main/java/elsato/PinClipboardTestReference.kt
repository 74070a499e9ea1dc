/*
 * Wraps a PIN entry view as a no-argument function that runs its clipboard PIN check.
 */
package elsato

import com.sellerex.id.view.PinEntryView

class PinClipboardTestReference(private val view: PinEntryView) :
    Function0<Unit> {

    override fun invoke() {
        view.testClipboardForPin()
    }
}
