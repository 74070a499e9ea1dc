package scancode

import android.net.UrlQuerySanitizer
import app.donate.DonateCallbackLambda
import app.ui2.getMainActivity
import com.sellerex.id.model.ProfileImage
import com.sellerex.id.ui.publicprofile.PublicProfileFragment
import k8.a_2
import k8.b_2
import l6.p_2

// Opens the public profile linked by a scanned code, or reports a code without a profile parameter
class QrResultHandler(val fragment: ScanCodeCameraFragment) : a_2 {

    override fun a(result: b_2) {
        val text = result.a.a
        // Only the p query parameter matters; getValue gives null when it is absent, which takes
        // the error branch.
        val value = UrlQuerySanitizer(text).getValue("p")
        if (value != null) {
            val activity = getMainActivity(this.fragment)
            if (activity != null) {
                // The full scanned text is passed along with the profile value.
                activity.replaceBackStack(PublicProfileFragment.BackStackEntry(value, null, null, ProfileImage.Empty, null, false, text, true))
            }
        } else {
            val activity2 = getMainActivity(this.fragment)
            if (activity2 != null) {
                activity2.showErrorMessage("scan_code", DonateCallbackLambda(this, 1))
            }
        }
    }

    override fun b(list: List<p_2>) {
    }
}
