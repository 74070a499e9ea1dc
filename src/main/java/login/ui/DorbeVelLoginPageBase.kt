package login.ui

import app.ui2.BaseFocusableFragment

abstract class DorbeVelLoginPageBase : BaseFocusableFragment() {

    /**
     * Each getter reads the parent DorbeVelLoginFragment and gives null or false when hosted
     * elsewhere or detached.
     */
    val email get() = loginFragment?.loginDetails?.email
    val pinEnabled get() = loginFragment?.pinEnabled ?: false
    val loginFragment get() = parentFragment as? DorbeVelLoginFragment
    val remember get() = loginFragment?.loginDetails?.remember ?: false
    val connectedSystem get() = loginFragment?.connectedSystem

    override fun onContentReset() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
        onContentReset()
    }
}
