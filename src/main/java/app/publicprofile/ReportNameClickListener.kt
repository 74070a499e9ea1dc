/*
 * Asks for confirmation before reporting a profile name. A destructive alert shows the name in its
 * title, and confirming hands the result to ReportNameLambda with this listener and kind 1. No
 * dialog appears when the fragment has no main activity.
 */
package app.publicprofile

import android.view.View
import androidx.appcompat.widget.ScreenAnalytics
import app.onboarding.ReportNameLambda
import app.ui2.AlertDialogBuilder
import app.ui2.mainActivity
import com.sellerex.id.SupercellId

class ReportNameClickListener(val fragment: ProfileActionsDialogFragment, val scid: String?, val name: String?) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Without both scid and name the click does nothing, not even the ScreenAnalytics.logEvent call.
        if (scid == null || name == null) return
        ScreenAnalytics.logEvent(SupercellId, "Public Profile - Profile Actions Drop Down", "click", null, 24)

        fragment.mainActivity?.showDialog(AlertDialogBuilder("account_friend_profile_report_dialog_title", "account_friend_profile_report_dialog_ok", "account_friend_profile_report_dialog_cancel").apply {
            // Fills the "name" placeholder in the title key with the reported name.
            titleArgs = Pair("name", name)
            destructive = true
        }.build().apply {
            // Set on the built dialog; the confirm argument is passed straight to the lambda.
            onConfirm = { ReportNameLambda(this@ReportNameClickListener, 1)(it) }
        }, "popupDialog")
    }
}
