/*
 * Revalidates the phone number after every edit of the watched text; the before-change and
 * on-change callbacks do nothing.
 */
package elsato

import android.text.Editable
import android.text.TextWatcher

class ProtectionTextWatcher(private val fragment: EnterPhoneFragment) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable) {
        fragment.validatePhoneNumber()
    }
}
