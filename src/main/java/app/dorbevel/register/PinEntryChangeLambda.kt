/*
 * PIN change callback that updates the OK button's text alpha from whether the PIN entry is full.
 */
package app.dorbevel.register

import app.ui.setTextColorAlpha
import com.sellerex.id.R
import com.sellerex.id.view.PinEntryView
import com.sellerex.id.view.WidthAdjustingMultilineButton

class PinEntryChangeLambda : Function2<PinEntryView, CharSequence, Unit> {
    val fragment: DorbeVelRegisterPinFragment

    constructor(fragment: DorbeVelRegisterPinFragment) {
        this.fragment = fragment
    }

    override fun invoke(pinEntryView: PinEntryView, pin: CharSequence) {
        // requireView throws if the fragment has no view, so this callback must only fire while
        // the view exists.
        val okButton = fragment.requireView().findViewById<WidthAdjustingMultilineButton>(R.id.okButton)
        // Passes true while the entry is not yet full.
        setTextColorAlpha(okButton, !pinEntryView.isFull())
    }
}

// Metadata:
// kotlin.jvm.functions.Function2<PinEntryView, CharSequence, Unit>
