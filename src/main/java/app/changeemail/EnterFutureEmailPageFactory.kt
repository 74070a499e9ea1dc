/*
 * Builds a new EnterFutureEmailFragment on each call; it is the pager's second page.
 */
package app.changeemail

import app.ui2.BaseFocusableFragment

object EnterFutureEmailPageFactory : () -> BaseFocusableFragment {

    override fun invoke(): BaseFocusableFragment = EnterFutureEmailFragment()
}
