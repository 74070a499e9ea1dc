/*
 * Creates a new page on each call: kind 0 gives LoginIntroFragment and any other kind gives
 * LoginConfirmPage; PRIMARY and SECONDARY are shared instances.
 */
package login

import login.ui.LoginConfirmPage

class ControllerFactory(private val kind: Int) : () -> Any{
        override fun invoke(): Any {
            when (kind) {
                0 -> return  LoginIntroFragment()
                else -> return LoginConfirmPage()
            }
        }

        companion object {
    val PRIMARY = ControllerFactory(0)
    val SECONDARY = ControllerFactory(1)
        }
    }
