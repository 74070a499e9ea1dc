/*
 * FIRST builds a new ChangeEmailDoneFragment, the pager's last page; SECOND builds a new
 * RegisterEmailFragment on each call.
 */
package app.changeemail

import app.dorbevel.register.RegisterEmailFragment
import app.ui2.BaseFocusableFragment

enum class ContactSupportPageFactory : () -> BaseFocusableFragment {

    FIRST {
        override fun invoke(): BaseFocusableFragment = ChangeEmailDoneFragment()
    },

    SECOND {
        override fun invoke(): BaseFocusableFragment = RegisterEmailFragment()
    }
}
