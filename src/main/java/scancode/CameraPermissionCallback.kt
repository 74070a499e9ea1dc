/*
 * Handles the answer to the camera permission request that ScanCodeCameraFragment launches. A
 * grant starts the camera view. A denial shows either the rationale dialog or the denied dialog,
 * depending on whether the system still allows explaining the permission.
 */
package scancode

import android.Manifest
import androidx.activity.result.ActivityResultCallback
import app.ui2.mainActivity
import com.journeyapps.barcodescanner.BarcodeView
import com.sellerex.id.R

class CameraPermissionCallback(val fragment: ScanCodeCameraFragment) : ActivityResultCallback<Boolean> {

    override fun onActivityResult(bool: Boolean) {
        // Cleared first so that the fragment's onResume can show the rationale or denied dialogs
        // again.
        this.fragment.permissionRequested = false
        if (bool) {
            if (!this.fragment.cameraActive) {
                this.fragment.cameraActive = true
                val barcodeView = this.fragment.findCachedView(R.id.camera_view) as BarcodeView
                barcodeView.resume()
            }
        } else if (this.fragment.shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
            val activity = this.fragment.mainActivity
            if (activity != null) {
                this.fragment.showCameraRationale(activity)
            }
        } else {
            val activity2 = this.fragment.mainActivity
            if (activity2 != null) {
                ScanCodeCameraFragment.showCameraDeniedDialog(activity2)
            }
        }
    }
}
