/*
 * Keeps the email field above the keyboard while it has focus, and asks for the keyboard to be
 * hidden when the field loses focus.
 */
package login

import android.view.View
import app.ui.scrollToViewAboveKeyboard
import kotlinx.android.synthetic.main.fragment_login_enter_email_page.*

class FocusChangeListener(private val fragment: LoginEnterEmailFragment) : View.OnFocusChangeListener {

    override fun onFocusChange(v: View, hasFocus: Boolean) {
        if (hasFocus) {
            fragment.loginEnterEmailScrollView.scrollToViewAboveKeyboard(v)
        } else {
            // This is posted so that the request runs after the focus change has finished.
            v.post { fragment.loginFragment?.hideKeyboardUnless(EditTextFilter) }
        }
    }
}
