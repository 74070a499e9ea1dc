/*
 * Fills the phone field with the number chosen in the hint picker, then validates it. If reading
 * the number throws, the catch only reads TAG and the field is left as it was.
 */
package elsato

import android.widget.EditText
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.google.android.gms.auth.api.identity.Identity
import com.sellerex.id.R

class PhoneHintResultListener<O> (private val fragment: EnterPhoneFragment) :
    ActivityResultCallback<O> {
    override fun onActivityResult(result: O) {
        try {
            val credentialsClient = Identity.getSignInClient(fragment.requireContext())
            val number = credentialsClient.getPhoneNumberFromIntent((result as ActivityResult).data)
            fragment.TAG

            (fragment.findCachedView(R.id.phoneEditText) as EditText?)?.apply {
                setText(number)
                // Validation runs after setText so it sees the new number.
                fragment.validatePhoneNumber()
            }
        } catch (e: Exception) {
            fragment.TAG
        }
    }
}
