/*
 * Builds the recovery codes page, which is index 2 of the flow's pager.
 */
package elsato

import app.ui2.BaseFocusableFragment

object FirstPageFactory : () -> BaseFocusableFragment {

    override fun invoke(): BaseFocusableFragment {
        return RecoveryCodesFragment()
    }
}
