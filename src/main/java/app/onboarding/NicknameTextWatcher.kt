/*
 * Makes the fragment re-read the nickname after every edit of the field; the other two callbacks
 * do nothing.
 */
package app.onboarding

import android.text.Editable
import android.text.TextWatcher

class NicknameTextWatcher(private val fragment: NicknameFragment) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(s: Editable?) {
        fragment.readNickname()
    }
}
