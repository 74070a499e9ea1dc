/*
 * Launches the phone hint picker through the fragment's hintLauncher when its PendingIntent
 * arrives. If the cast or the launch throws, only TAG is read.
 */
package elsato

import android.app.PendingIntent
import androidx.activity.result.IntentSenderRequest
import com.google.android.gms.tasks.OnSuccessListener

class PendingIntentSuccessListener<TResult>(private val fragment: EnterPhoneFragment) :
    OnSuccessListener<TResult> {
    override fun onSuccess(result: TResult) {
        try {
            fragment.hintLauncher.launch(
                    IntentSenderRequest.Builder((result as PendingIntent).intentSender).build()
            )
        } catch (e: Exception) {
            fragment.TAG
        }
    }
}
