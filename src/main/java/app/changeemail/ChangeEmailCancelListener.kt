/*
 * Handles the cancel button of the change-email dialog. It logs the click and disables that button
 * so a second tap does nothing. It then reports NEGATIVE with the current email to the dialog's
 * result listener and dismisses.
 */
package app.changeemail

import android.view.View
import androidx.appcompat.widget.ScreenAnalytics
import app.ui2.ButtonType
import com.sellerex.id.R
import com.sellerex.id.SupercellId
import com.sellerex.id.view.WidthAdjustingMultilineButton

class ChangeEmailCancelListener(private val dialog: ChangeEmailDialog, private val view: View, private val email: String)
  : View.OnClickListener {

  override fun onClick(v: View) {
    ScreenAnalytics.logEvent(SupercellId, "Change Email Progress Step 1", "click", null, 24)
    view.findViewById<WidthAdjustingMultilineButton>(R.id.negative_button).isEnabled = false
    dialog.resultListener?.invoke(dialog, ButtonType.NEGATIVE, email, null)
    dialog.dismiss()
  }

}
