/*
 * After each edit, trims the text and dims the continue button when it is null, equals the current
 * nickname or fails ProfileRules.validateName; the other two callbacks do nothing.
 */
package app.profile.settings

import android.text.Editable
import android.text.TextWatcher
import app.ui.ProfileRules
import app.ui.setTextColorAlpha
import com.sellerex.id.R
import com.sellerex.id.view.WidthAdjustingMultilineButton

class NicknameTextWatcher(private val dialog: EditNicknameDialogFragment, private val currentNickname: String?) : TextWatcher {
    override fun afterTextChanged(s: Editable?) {
        val text = s?.toString()
        // Trimming makes " Sam " equal "Sam", which keeps the button dimmed as unchanged.
        val output = text?.trim()
        val button = dialog.requireView().findViewById<WidthAdjustingMultilineButton>(R.id.continue_button)
        // Dimmed while the nickname is unchanged or not valid
        val disabled = output == null || output == currentNickname || ProfileRules.validateName(output) != null
        button.setTextColorAlpha(disabled)
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }
}
