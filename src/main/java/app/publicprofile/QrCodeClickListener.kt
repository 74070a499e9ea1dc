/*
 * Handles the QR button. It logs the click, then opens QrCodeDialogFragment with the account, name
 * and URL under the tag "popupDialog". The dialog opens only when a URL is present and the
 * fragment has a main activity.
 */
package app.publicprofile

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.ScreenAnalytics
import app.ui2.QrCodeDialogFragment
import app.ui2.mainActivity
import com.sellerex.id.SupercellId
import com.sellerex.id.model.IdSocialAccount

class QrCodeClickListener(val fragment: ProfileActionsDialogFragment, val qrCodeUrl: String?, val account: IdSocialAccount?, val name: String?) : View.OnClickListener {

    override fun onClick(v: View?) {
        // The event is logged before the URL check, so clicks are counted even when no dialog
        // opens.
        ScreenAnalytics.logEvent(SupercellId, "Public Profile - Profile Actions Drop Down", "click", null, 24)

        qrCodeUrl ?: return
        fragment.mainActivity?.let { activity ->
            val dialog = QrCodeDialogFragment()
            // Reuses the dialog's arguments bundle if it already has one, so those entries are
            // kept.
            val args = dialog.arguments ?: Bundle()
            args.putParcelable("account", account)
            args.putString("name", name)
            args.putString("qrCodeUrl", qrCodeUrl)
            dialog.arguments = args
            activity.showDialog(dialog, "popupDialog")
        }
    }
}
