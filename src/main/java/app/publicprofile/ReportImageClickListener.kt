/*
 * Asks for confirmation before reporting a profile image. It shows a destructive alert built from
 * localized keys, and confirming hands the dialog result to ReportImageLambda with this listener
 * and kind 1. No dialog appears when the fragment has no main activity.
 */
package app.publicprofile

import android.view.View
import androidx.appcompat.widget.ScreenAnalytics
import app.onboarding.ReportImageLambda
import app.ui2.AlertDialogBuilder
import app.ui2.mainActivity
import com.sellerex.id.SupercellId

class ReportImageClickListener(val fragment: ProfileActionsDialogFragment, val scid: String?, val imageUrl: String?) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Without both scid and image URL the click does nothing, not even the ScreenAnalytics.logEvent call.
        if (scid == null || imageUrl == null) return
        ScreenAnalytics.logEvent(SupercellId, "Public Profile - Profile Actions Drop Down", "click", null, 24)

        fragment.mainActivity?.showDialog(AlertDialogBuilder("account_friend_profile_report_image_dialog_title", "account_friend_profile_report_image_dialog_ok", "account_friend_profile_report_image_dialog_cancel").apply {
            destructive = true
        }.build().apply {
            // onConfirm is set on the built dialog, not the builder. Its argument is forwarded
            // unchanged to the lambda.
            onConfirm = { ReportImageLambda(this@ReportImageClickListener, 1)(it) }
        }, "popupDialog")
    }
}
