/*
 * Handles the SMS consent result. On an OK result with data, it extracts the first six-digit code
 * from the message and passes it to the flow fragment, or null if none is found. A cancelled
 * result or one without data leaves everything unchanged.
 */
package elsato

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.google.android.gms.auth.api.phone.SmsRetriever

class SmsConsentCallback(
    private val fragment: EnableProtectionFlowFragment
) : ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {
        val resultCode = result.resultCode
        val data = result.data

        if (resultCode == Activity.RESULT_OK && data != null) {
            val message = data.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE)
            val code = message?.let { EnableProtectionFlowFragment.smsCodePattern.find(it)?.value }

            fragment.fillPinFromSms(code)
        }
    }
}
