/*
 * A two-argument callback whose listenerKind picks the job. Kind 0 reacts to PIN entry changes on
 * an EnterEmailPinFragment by setting the positive button's text colour alpha. Any other kind asks
 * the locale manager to load an image for a key, wrapping the given callback in an
 * IconResizeLambda.
 */
package elsato.ui

import app.friends.IconResizeLambda
import app.kotlin.AbstractLambda
import app.ui.setTextColorAlpha
import com.sellerex.id.R
import com.sellerex.id.SupercellId
import com.sellerex.id.view.PinEntryView
import com.sellerex.id.view.WidthAdjustingMultilineButton

class ButtonStateHandler(@JvmField val owner: Any, @JvmField val listenerKind: Int) : AbstractLambda<Unit>(2), Function2<Any?, Any?, Unit> {
    override fun invoke(requestState: Any?, result: Any?) {
        if (listenerKind == 0) {
            val pinEditText = requestState as PinEntryView
            result as CharSequence
            val button = (owner as EnterEmailPinFragment).findCachedView(R.id.positive_button) as WidthAdjustingMultilineButton
            // True while the PIN entry is not yet full.
            val animatable: Boolean = !pinEditText.isFull()
            button.setTextColorAlpha(animatable)

        }
        else {
            val key = requestState as String
            @Suppress("UNCHECKED_CAST")
            val callback = result as Function1<Any?, Unit>
            SupercellId.sharedServices.localeManager.loadImage(key, IconResizeLambda(0, this, callback))
        }

    }
}
