/*
 * Reruns the future-email fragment's validation after each text change. Only afterTextChanged
 * acts, so validation sees the edit already applied.
 */
package app.changeemail

import android.text.Editable
import android.text.TextWatcher

class EmailTextWatcher(private val fragment: EnterFutureEmailFragment) : TextWatcher {

  override fun afterTextChanged(s: Editable?) {
    fragment.updateValidation()
  }

  override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    // empty
  }

  override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    // empty
  }

}
