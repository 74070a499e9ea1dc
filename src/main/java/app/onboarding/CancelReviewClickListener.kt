/*
 * Clicking this listener asks the user to confirm cancelling a profile image review, then hands
 * the answer to ProfileReviewDecisionHandler, which sees the same fragment through the `fragment`
 * property.
 */
package app.onboarding

import android.os.Bundle
import android.view.View
import app.ui2.ConfirmDialogFragment3
import app.ui2.mainActivity

class CancelReviewClickListener(val fragment: ProfileImageFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        val activity = fragment.mainActivity
        // With no main activity, for example when the fragment is detached, the click does
        // nothing.
        if (activity != null) {
            val dialog = ConfirmDialogFragment3()
            // Any existing arguments bundle is reused, so values already set on the dialog are
            // kept.
            val dialogArgs = dialog.arguments ?: Bundle()
            dialogArgs.putString("titleKey", "account_profile_wizard_cancel_review_heading")
            dialogArgs.putString("textKey", "account_profile_wizard_cancel_review_description")
            dialogArgs.putString("okButtonKey", "account_profile_wizard_cancel_review_btn_ok")
            dialogArgs.putString("cancelButtonKey", "account_profile_wizard_cancel_review_btn_cancel")
            // Null lists mean the title and text keys are used with no format values.
            dialogArgs.putStringArrayList("titleStringKey", null)
            dialogArgs.putStringArrayList("textStringKey", null)
            dialog.arguments = dialogArgs
            // The handler gets this listener so it can later reach `fragment`.
            dialog.resultCallback = ProfileReviewDecisionHandler(this)
            activity.showDialog(dialog, "popupDialog")
        }
    }
}
