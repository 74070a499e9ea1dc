/*
 * Confirms the recovery codes page. When a recovery codes token is present and the saved-codes box
 * is checked, it writes the details back and moves the flow to its next page; otherwise it shows
 * an error.
 */
package elsato

import android.view.View
import com.sellerex.id.R
import com.sellerex.id.view.Checkbox
import com.sellerex.id.view.WidthAdjustingMultilineButton
import app.ui2.mainActivity

class RecoveryCodesConfirmListener(val codesPage: RecoveryCodesFragment) : View.OnClickListener {

    /**
     * Both buttons are disabled first and stay disabled on the error paths until the page's
     * onDialogDismissed re-enables them.
     */
    override fun onClick(view: View) {
        (codesPage.findCachedView(R.id.positive_button) as WidthAdjustingMultilineButton).isEnabled =
            false
        (codesPage.findCachedView(R.id.negative_button) as WidthAdjustingMultilineButton).isEnabled =
            false

        val recoveryCodesId =
            codesPage.getElsaToDetails()?.recoveryCodesToken
                ?: run {
                    codesPage.mainActivity?.showErrorMessage("generic", null)
                    return
                }

        if (!(codesPage.findCachedView(R.id.codesSavedCheckBox) as Checkbox).checked) {
            codesPage.mainActivity?.showErrorMessage("enable_account_protection_confirmation_required", null)
            return
        }

        codesPage.setElsaToDetails(
            codesPage.getElsaToDetails()?.copy(
                recoveryCodesToken = recoveryCodesId
            )
        )

        val protectionFragment = codesPage.getEnableFlowFragment()
        protectionFragment?.showNextPage()
    }
}
