/*
 * Singleton factory that returns a new RegisterIntroPageFragment on every call.
 */
package app.register

import app.ui2.BaseFocusableFragment

object IntroPageFactory : () -> BaseFocusableFragment {
    override fun invoke(): BaseFocusableFragment {
        return RegisterIntroPageFragment()
    }
}
