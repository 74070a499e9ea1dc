/*
 * Watches a notification's layout until its message text reaches three lines. It then removes
 * itself, so the check fires once, and posts IconSizeAdjuster instead of changing layout params
 * inside the layout callback.
 */
package app.notifications

import android.view.View
import android.widget.TextView
import com.sellerex.id.R

class MessageLayoutListener(val view: View) : View.OnLayoutChangeListener {
  override fun onLayoutChange(v: View?, left: Int, top: Int, right: Int, bottom: Int,
                              oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
    if (view.findViewById<TextView>(R.id.messageTextView).lineCount >= 3) {
      view.findViewById<TextView>(R.id.messageTextView).removeOnLayoutChangeListener(this)
      view.findViewById<TextView>(R.id.messageTextView).post(IconSizeAdjuster(this))
    }
  }
}
