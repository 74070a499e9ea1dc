package login

import app.ui2.BaseFocusableFragment

/**
 * Every accessor goes through the parent. When the parent is not a LoginFlowFragment, they yield
 * null or false.
 */
abstract class LoginBaseFragment : BaseFocusableFragment() {

    fun getEmail() = getLoginFragment()?.loginDetails?.email
    val rememberEnabled
        get() = getLoginFragment()?.rememberEnabled?.value ?: false
    fun getLoginFragment() = parentFragment as? LoginFlowFragment
    val remember get() = getLoginFragment()?.loginDetails?.remember ?: false
    val connectedSystem get() = getLoginFragment()?.connectedSystem

    override fun onContentReset() {}

    override fun onDestroyView() {
        super.onDestroyView()
        onContentReset()
    }
}
