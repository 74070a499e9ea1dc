package login.ui

import app.ui2.BaseFocusableFragment

abstract class DorbeVelLoginPageBase : BaseFocusableFragment() {

    /**
     * Each getter reads the parent DorbeVelLoginFragment and gives null or false when hosted
     * elsewhere or detached.
     */
    val email: String? @JvmName("loginEmail") get() = getEmail()
    val pinEnabled get() = loginFragment?.pinEnabled ?: false
    val loginFragment get() = parentFragment as? DorbeVelLoginFragment
    val remember get() = loginFragment?.loginDetails?.remember ?: false
    val connectedSystem get() = loginFragment?.connectedSystem

    /** The login's email; a page's own field may hide [email]. */
    fun getEmail() = loginFragment?.loginDetails?.email

    /** The name some pages ask [pinEnabled] by, as a call or as a property. */
    fun isPinEnabled() = pinEnabled
    val isPinEnabled: Boolean @JvmName("pinEnabledValue") get() = pinEnabled

    override fun onContentReset() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
        onContentReset()
    }
}
