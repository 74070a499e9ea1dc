/*
 * The BarcodeView calls this with each decoded code. Only the query parameter "p" of the scanned
 * text decides which branch runs, and both branches do nothing when the fragment has no
 * MainActivity.
 */
package scancode

import android.net.UrlQuerySanitizer
import app.donate.DonateCallbackLambda
import app.ui2.mainActivity
import com.sellerex.id.model.ProfileImage
import com.sellerex.id.ui.publicprofile.PublicProfileFragment
import com.google.zxing.ResultPoint
import com.journeyapps.barcodescanner.BarcodeCallback
import com.journeyapps.barcodescanner.BarcodeResult

// Opens the public profile linked by a scanned code, or reports a code without a profile parameter
class QrResultHandler(val fragment: ScanCodeCameraFragment) : BarcodeCallback {

    override fun barcodeResult(result: BarcodeResult) {
        val text = result.text
        // For text ending in ?p=abc this yields abc, and text without a p parameter gives null.
        val value = UrlQuerySanitizer(text).getValue("p")
        if (value != null) {
            val activity = this.fragment.mainActivity
            if (activity != null) {
                // The whole scanned text is passed along together with the extracted value.
                activity.replaceBackStack(PublicProfileFragment.BackStackEntry(value, null, null, ProfileImage.Empty, null, false, text, true))
            }
        } else {
            val activity2 = this.fragment.mainActivity
            if (activity2 != null) {
                activity2.showErrorMessage("scan_code", DonateCallbackLambda(this, 1))
            }
        }
    }

    override fun possibleResultPoints(list: List<ResultPoint>) {
    }
}
