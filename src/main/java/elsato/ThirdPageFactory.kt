/*
 * Builds the phone PIN page, which is index 4 of the flow's pager and the page fillPinFromSms
 * looks for.
 */
package elsato

import app.ui2.BaseFocusableFragment

object ThirdPageFactory : () -> BaseFocusableFragment {

    override fun invoke(): BaseFocusableFragment {
        return EnterPhonePinFragment()
    }
}
