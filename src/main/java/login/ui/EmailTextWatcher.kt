/*
 * Revalidates the email after every edit by calling the fragment's validateEmail; the before and
 * during callbacks do nothing.
 */
package login.ui

import android.text.Editable
import android.text.TextWatcher

internal class EmailTextWatcher(private val fragment: EnterEmailFragment) : TextWatcher {
    /**
     * Runs once the Editable holds the new text, so validateEmail reads the current value.
     */
    override fun afterTextChanged(editable: Editable) {
        fragment.validateEmail()
    }

    override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
    }
}
