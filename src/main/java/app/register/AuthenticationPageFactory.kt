/*
 * Singleton factory that creates a fresh RegisterEnterEmailFragment each time it is invoked.
 */
package app.register

import app.ui2.BaseFocusableFragment

object AuthenticationPageFactory : () -> BaseFocusableFragment {
    override fun invoke(): BaseFocusableFragment {
        return RegisterEnterEmailFragment()
    }
}
