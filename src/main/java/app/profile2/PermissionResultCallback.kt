package app.profile2

import androidx.activity.result.ActivityResultCallback
import app.ui2.getMainActivity

internal class PermissionResultCallback<O>(val owner:ProfilePicturePicker) :
    ActivityResultCallback<O>
{

    override fun onActivityResult(result: O) {
       owner.cameraPermissionDenied = false

        // If permission was granted, the camera opens at once. If denied, C0() chooses between the
        // rationale dialog and the denied dialog.
        if (result as Boolean) {
            owner.captureImage(owner.fragment.requireContext())
        } else {
            if (owner.fragment.C0()) {
                getMainActivity(owner.fragment)?.also(owner::showCameraRationaleDialog)
            } else {
                getMainActivity(owner.fragment)?.also(owner::showCameraDeniedDialog)
            }
        }
    }
}
