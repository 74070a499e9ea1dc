/*
 * A code selects the action. Code 0 cancels a pending email change from ChangeEmailPinFragment by
 * disabling its buttons, clearing the stored change and going back. Any other value disables the
 * RegisterEnterPinFragment buttons and submits its PIN. The roles mirror
 * ConfirmButtonClickListener2, which confirms on 0 and cancels otherwise.
 */
package app.changeemail

import android.view.View
import app.ui2.findCachedView
import com.sellerex.id.R
import com.sellerex.id.SupercellId
import com.sellerex.id.view.WidthAdjustingMultilineButton
import app.register.RegisterEnterPinFragment
import app.ui2.BaseFocusableFragment
import app.ui2.mainActivity

class DialogButtonClickListener2(private val owner: BaseFocusableFragment,
                                        private val callingMethod: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        when(callingMethod) {
            0 -> {
                val fragment = owner as ChangeEmailPinFragment
                (fragment.findCachedView(R.id.positive_button) as WidthAdjustingMultilineButton).isEnabled = false
                (fragment.findCachedView(R.id.negative_button) as WidthAdjustingMultilineButton).isEnabled = false
                // The stored change is cleared before handleBackPress, so it is already gone when
                // navigation leaves the page.
                SupercellId.clearPendingEmailChange()
                fragment.mainActivity?.handleBackPress()
            }
            else -> {
                val fragment = owner as RegisterEnterPinFragment
                (fragment.findCachedView(R.id.okButton) as WidthAdjustingMultilineButton).isEnabled = false
                (fragment.findCachedView(R.id.cancelButton) as WidthAdjustingMultilineButton).isEnabled = false
                RegisterEnterPinFragment.submitPin(fragment)
            }
        }
    }
}
