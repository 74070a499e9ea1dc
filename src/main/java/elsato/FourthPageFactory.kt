/*
 * Builds the completion page, which is the last page of the flow's pager.
 */
package elsato

import app.ui2.BaseFocusableFragment

object FourthPageFactory : () -> BaseFocusableFragment {

    override fun invoke(): BaseFocusableFragment {
        return ElsaToCompleteFragment()
    }
}
