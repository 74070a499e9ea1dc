package login.ui

import android.view.View
import android.widget.ScrollView
import app.ui.scrollToViewAboveKeyboard
import com.google.android.material.internal.l0_2
import com.sellerex.id.R

internal class EmailFocusListener(private val fragment: EnterEmailFragment) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        if (hasFocus) {
            val scrollView = fragment.requireView().findViewById<ScrollView?>(R.id.loginEnterEmailScrollView)
            // On focus, scrolls the field above the keyboard. It throws if the layout lacks the
            // scroll view.
            scrollToViewAboveKeyboard(scrollView!!, view)
        } else {
            view.post(l0_2(this, 1))
        }
    }
}
