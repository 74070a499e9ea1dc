/*
 * Text watcher on the email field that re-runs the fragment's validation after each edit.
 */
package app.dorbevel.register

import android.text.Editable
import android.text.TextWatcher

class EmailTextWatcher : TextWatcher {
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
        // Runs on every change, including deletions down to empty, so the stored email, flags and
        // check marks always follow the field.
        fragment.updateValidation()
    }
}
