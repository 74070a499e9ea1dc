/*
 * Handles focus on the email field. Gaining focus scrolls loginEnterEmailScrollView so the field
 * sits above the keyboard. Losing focus posts a request to hide the keyboard unless EditTextFilter
 * applies.
 */
package login.ui

import android.view.View
import android.widget.ScrollView
import app.ui.scrollToViewAboveKeyboard
import login.EditTextFilter
import com.sellerex.id.R

internal class EmailFocusListener(private val fragment: EnterEmailFragment) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        if (hasFocus) {
            val scrollView = fragment.requireView().findViewById<ScrollView?>(R.id.loginEnterEmailScrollView)
            // !! throws if the inflated layout lacks loginEnterEmailScrollView.
            scrollToViewAboveKeyboard(scrollView!!, view)
        } else {
            // Posted rather than run at once, so the hide check happens after the current focus
            // event has finished.
            view.post { fragment.loginFragment?.hideKeyboardUnless(EditTextFilter) }
        }
    }
}
