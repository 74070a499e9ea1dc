/*
 * On a failed phone hint request, it only reads the fragment's TAG.
 */
package elsato

import com.google.android.gms.tasks.OnFailureListener

class PhoneHintFailureListener (private val fragment: EnterPhoneFragment) : OnFailureListener {
    override fun onFailure(exception: Exception) {
        fragment.TAG
    }
}
