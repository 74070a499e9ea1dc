/*
 * Builds the phone number entry page, which is index 3 of the flow's pager.
 */
package elsato

import app.ui2.BaseFocusableFragment

object SecondFragmentFactory : () -> BaseFocusableFragment {

    override fun invoke(): BaseFocusableFragment {
        return EnterPhoneFragment()
    }
}
