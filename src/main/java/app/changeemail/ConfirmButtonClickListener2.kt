/*
 * Click listener shared by two pages through a code. Code 0 disables the change-email PIN page's
 * buttons and submits the PIN through ChangeEmailPinFragment.confirmPin. Any other value disables
 * the register intro page's buttons, clears the pending registration and goes back. The owner is
 * cast to the page matching the code.
 */
package app.changeemail

import android.view.View
import app.ui2.findCachedView
import com.sellerex.id.R
import com.sellerex.id.SupercellId
import com.sellerex.id.view.WidthAdjustingMultilineButton
import app.dorbevel.register.RegisterIntroFragment
import app.ui2.BaseFocusableFragment
import app.ui2.mainActivity

class ConfirmButtonClickListener2(private val owner: BaseFocusableFragment,
                                  private val callingMethod: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        when(callingMethod) {
            0 -> {
                val fragment = owner as ChangeEmailPinFragment
                (fragment.findCachedView(R.id.positive_button) as WidthAdjustingMultilineButton).isEnabled = false
                (fragment.findCachedView(R.id.negative_button) as WidthAdjustingMultilineButton).isEnabled = false
                ChangeEmailPinFragment.confirmPin(fragment)
            }
            else -> {
                val fragment = owner as RegisterIntroFragment
                (fragment.findCachedView(R.id.okButton) as WidthAdjustingMultilineButton).isEnabled = false
                (fragment.findCachedView(R.id.cancelButton) as WidthAdjustingMultilineButton).isEnabled = false
                SupercellId.clearPendingRegistration()
                fragment.mainActivity?.handleBackPress()
            }
        }
    }
}
