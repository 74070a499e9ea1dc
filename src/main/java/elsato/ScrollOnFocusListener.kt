/*
 * On focus, scrolls the page's scroll view so the focused view sits above the keyboard. On focus
 * loss, it posts ScrollFocusRunnable, so the keyboard check runs after focus has moved on.
 */
package elsato

import android.view.View
import android.widget.ScrollView
import app.ui.scrollToViewAboveKeyboard
import com.sellerex.id.R

class ScrollOnFocusListener(val fragment: EnterPhoneFragment) : View.OnFocusChangeListener {

    override fun onFocusChange(v: View, hasFocus: Boolean) {
        if (hasFocus) {
            scrollToViewAboveKeyboard(fragment.findCachedView(R.id.scroll_view) as ScrollView, v)
        } else {
            v.post(ScrollFocusRunnable(this))
        }
    }
}
