/*
 * Reports whether the login flow fragment's back-stack entry is a forced login, or false when it
 * has no entry.
 */
package login

import app.api.TransitionUtils

class LoginFlowStateLambda(private val fragment: LoginFlowFragment) : () -> Boolean {
       override fun invoke(): Boolean {
           return (TransitionUtils.getBackStackEntry(fragment) as LoginFlowFragment.BackStackEntry?)?.forcedLogin ?: false
       }
    }
