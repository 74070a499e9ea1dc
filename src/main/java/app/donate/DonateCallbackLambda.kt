/*
 * For kind 1, a callback run when a dialog closes restarts single-code scanning on the scanner
 * fragment's camera view.
 */
package app.donate

import app.ui2.BaseDialogFragment
import com.journeyapps.barcodescanner.BarcodeView
import com.sellerex.id.R
import scancode.QrResultHandler

/**
 * Runs when an error dialog closes. Kind 1 (the only one used): a scanned code without a profile
 * was reported, so the scanner waits for the next code with the same QrResultHandler.
 */
class DonateCallbackLambda(private val target: Any, private val kind: Int) : (BaseDialogFragment) -> Unit {
    override fun invoke(dialog: BaseDialogFragment) {
        if (kind == 1) {
            // The cast fails for any target that is not a QrResultHandler. When the camera view is
            // missing, the restart is skipped.
            val handler = target as QrResultHandler
            (handler.fragment.findCachedView(R.id.camera_view) as BarcodeView?)?.decodeSingle(handler)
        }
    }
}
