/*
 * Handles the camera capture result. On success it finds the image URI and posts the crop screen
 * to the calling thread's looper. Otherwise it deletes the temporary capture file.
 */
package app.profile2

import android.app.Activity
import android.net.Uri
import android.os.Handler
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.sellerex.id.SupercellId

internal class CameraResultCallback<O>(val owner: ProfilePicturePicker) : ActivityResultCallback<O> {

    override fun onActivityResult(result: O) {
        val result = result as ActivityResult
        try {
            if (result.resultCode == Activity.RESULT_OK) {
                // Prefers the URI in the result intent and falls back to the file the picker
                // created for the capture.
                val uri =
                    result.data?.data ?: owner.cameraImageFile?.let { Uri.fromFile(it) }

                if (uri != null) {
                    Handler().post(ShowCropRunnable(this, uri))
                }
            } else {
                owner.cameraImageFile?.delete()
            }
        } finally {
            // Runs on every outcome, even when an exception escapes, so the background flag and
            // the capture file reference are always cleared.
            SupercellId.isRunInBackgroundEnabled = false
            owner.cameraImageFile = null
        }
    }
}
