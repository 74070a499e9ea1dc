/*
 * Focus listener for the confirm email field that scrolls the field above the keyboard when it
 * gains focus.
 */
package app.dorbevel.register

import android.view.View
import android.widget.ScrollView
import app.ui.scrollToViewAboveKeyboard
import com.sellerex.id.R

class ConfirmFocusListener : View.OnFocusChangeListener {
    val fragment: RegisterEmailFragment

    constructor(fragment: RegisterEmailFragment) {
        this.fragment = fragment
    }

    override fun onFocusChange(view: View, hasFocus: Boolean) {
        if (hasFocus) {
            val scrollView = fragment.getScrollViewCached(R.id.registerEnterEmailScrollView) as ScrollView
            scrollToViewAboveKeyboard(scrollView, view)
        } else {
            // On losing focus it posts a ConfirmFocusRunnable, so the keyboard check runs after
            // this callback returns.
            view.post(ConfirmFocusRunnable(this))
        }
    }
}
