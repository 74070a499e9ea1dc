package app.dorbevel.register

import com.sellerex.id.view.PinEntryView

/**
 * Zero-argument callback bound to one PinEntryView that asks that view to check the clipboard for
 * a PIN.
 */
class PinClipboardTestLambda : Function0<Unit> {
    private val pinEditText: PinEntryView

    constructor(pinEditText: PinEntryView) {
        this.pinEditText = pinEditText
    }

    override fun invoke() {
        pinEditText.testClipboardForPin()
    }
}

// Metadata:
// kotlin.jvm.functions.Function0<Unit>
