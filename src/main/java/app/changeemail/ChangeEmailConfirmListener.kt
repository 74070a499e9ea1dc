/*
 * Handles the confirm button of the change-email dialog. It logs the click, disables the button
 * and asks the account flow's client to start an identifier change for the current email. Both
 * outcomes are handled on the UI thread by objects that reach the dialog through this listener's
 * public dialog field.
 */
package app.changeemail

import android.view.View
import androidx.appcompat.widget.ScreenAnalytics
import app.ui.onFailUi
import app.ui.onSuccessUi
import app.ui2.ButtonType
import app.ui2.NicknameLambda
import com.sellerex.id.R
import com.sellerex.id.SupercellId
import com.sellerex.id.view.WidthAdjustingMultilineButton

class ChangeEmailConfirmListener(val dialog: ChangeEmailDialog, private val view: View, internal val email: String)
  : View.OnClickListener {

  override fun onClick(v: View) {
    ScreenAnalytics.logEvent(SupercellId, "Change Email Progress Step 1", "click", null, 24)
    view.findViewById<WidthAdjustingMultilineButton>(R.id.positive_button).isEnabled = false
    val accountIdentifier = SupercellId.sharedServices.scidApi.accountFlow
    val result = accountIdentifier.client.sendIdentifierRequest(email, "account/identifier.change", null)
    // The PIN is on its way to the current email: the result listener gets its state, then the
    // dialog closes.
    result.onSuccessUi(NicknameLambda(this, 1))
    // On failure the handler re-enables both dialog buttons through setLoading and shows the
    // error.
    result.onFailUi(ChangeEmailErrorHandler3(this))
  }

}
