package login

import app.api.getBackStackEntry

class LoginFlowStateLambda(private val fragment: LoginFlowFragment) : () -> Boolean {
       override fun invoke(): Boolean {
           // Without a back stack entry this returns false.
           return (fragment.getBackStackEntry() as com.sellerex.id.ui.login.LoginFlowFragment.BackStackEntry?)?.forcedLogin ?: false
       }
    }
