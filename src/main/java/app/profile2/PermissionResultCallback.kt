package app.profile2

import android.Manifest
import androidx.activity.result.ActivityResultCallback
import app.ui2.mainActivity

internal class PermissionResultCallback<O>(val owner:ProfilePicturePicker) :
    ActivityResultCallback<O>
{

    override fun onActivityResult(result: O) {
       owner.cameraPermissionDenied = false

        // If permission was granted, the camera opens at once. If denied, the rationale check chooses between the
        // rationale dialog and the denied dialog.
        if (result as Boolean) {
            owner.captureImage(owner.fragment.requireContext())
        } else {
            if (owner.fragment.shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                owner.fragment.mainActivity?.also(owner::showCameraRationaleDialog)
            } else {
                owner.fragment.mainActivity?.also(owner::showCameraDeniedDialog)
            }
        }
    }
}
