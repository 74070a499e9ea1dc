/*
 * When a view gains focus, it scrolls the fragment's scroll view so that view sits above the
 * keyboard. When focus is lost, it posts a keyboard check instead.
 */
package app.changeemail

import android.view.View
import android.widget.ScrollView
import app.ui.scrollToViewAboveKeyboard
import com.sellerex.id.R

class FocusScrollListener(val fragment: EnterFutureEmailFragment) : View.OnFocusChangeListener {

  override fun onFocusChange(view: View, hasFocus: Boolean) {
    if (hasFocus) {
      fragment.requireView().findViewById<ScrollView>(R.id.scroll_view).scrollToViewAboveKeyboard(view)
    } else {
      // Posted so the check runs after focus has settled on its new owner.
      view.post(ScrollToFocusedRunnable(this))
    }
  }
}
