/*
 * Builds pages on demand: FIRST makes a new VerifyFutureEmailFragment, the pager's third page, and
 * SECOND yields PresetPage as it stands.
 */
package app.changeemail

import app.pages.PresetPage
import app.ui2.BaseFocusableFragment

enum class ChangeEmailSubpageFactory : () -> BaseFocusableFragment {

    FIRST {
        override fun invoke(): BaseFocusableFragment = VerifyFutureEmailFragment()
    },

    SECOND {
        override fun invoke(): BaseFocusableFragment = PresetPage
    }
}
