/*
 * Handles the continue tap. The text is trimmed and compared with the current nickname. If it is
 * unchanged, nothing happens. Otherwise the tap is logged and the nickname is validated, and an
 * invalid one is shown as an error through the main activity. A valid one disables the button,
 * goes to the dialog's result listener, and the dialog closes.
 */
package app.profile.settings

import android.view.View
import android.widget.EditText
import androidx.appcompat.widget.ScreenAnalytics
import app.ui.ProfileRules
import app.ui2.ButtonType
import app.ui2.mainActivity
import com.sellerex.id.R
import com.sellerex.id.SupercellId
import com.sellerex.id.view.WidthAdjustingMultilineButton

class NicknameConfirmClickListener(private val dialog: EditNicknameDialogFragment, private val currentNickname: String?) : View.OnClickListener {
    override fun onClick(v: View?) {
        val textInputEditText = dialog.requireView().findViewById<EditText>(R.id.nickname_edit_text)
        val nickname = textInputEditText.text.toString().trim()
        // An unchanged nickname, e.g. "Sam " against "Sam", is ignored and the dialog stays open.
        if (nickname != currentNickname) {
            ScreenAnalytics.logEvent(SupercellId, "Change nickname popup", "click", null, 24)
            val validationError = ProfileRules.validateName(nickname)
            if (validationError != null) {
                val mainActivity = dialog.mainActivity
                if (mainActivity != null) {
                    mainActivity.showErrorForException(validationError, null)
                }
                // The dialog stays open so the user can correct the text.
                return
            }
            val button = dialog.requireView().findViewById<WidthAdjustingMultilineButton>(R.id.continue_button)
            // Disabled before reporting so no further taps are delivered while the dialog closes.
            button.isEnabled = false
            dialog.resultListener?.invoke(dialog, ButtonType.POSITIVE, nickname)
            dialog.close()
        }
    }
}
