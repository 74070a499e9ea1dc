/*
 * Text watcher on the confirm email field that re-runs the fragment's validation after each edit.
 */
package app.dorbevel.register

import android.text.Editable
import android.text.TextWatcher

class ConfirmTextWatcher : TextWatcher {
    val fragment: RegisterEmailFragment

    constructor(fragment: RegisterEmailFragment) {
        this.fragment = fragment
    }

    override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {
        // no-op
    }

    override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
        // no-op
    }

    override fun afterTextChanged(editable: Editable?) {
        // Only the after-change hook acts, so validation sees the finished text; matching depends
        // on both fields, so both fields' watchers call it.
        fragment.updateValidation()
    }
}
