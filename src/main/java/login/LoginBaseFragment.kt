package login

import app.ui2.BaseFocusableFragment

/**
 * Every accessor goes through the parent. When the parent is not a LoginFlowFragment, they yield
 * null or false.
 */
abstract class LoginBaseFragment : BaseFocusableFragment() {

    fun getEmail() = loginFragment?.loginDetails?.email
    val rememberEnabled
        get() = loginFragment?.rememberEnabled?.value ?: false
    val loginFragment get() = parentFragment as? LoginFlowFragment
    val remember get() = loginFragment?.loginDetails?.remember ?: false
    val connectedSystem get() = loginFragment?.connectedSystem

    /** The names the pages read the email and the remember setting by. */
    val email: String?
        @JvmName("emailProperty") get() = getEmail()
    val isRememberEnabled get() = rememberEnabled

    /** Runs each time the page becomes the pager's current page. */
    open fun scheduleRememberCheck() {}

    fun isCurrentPage() = tabSelected == true

    override fun onTabSelected() {
        super.onTabSelected()
        scheduleRememberCheck()
    }

    override fun onContentReset() {}

    override fun onDestroyView() {
        super.onDestroyView()
        onContentReset()
    }
}
