package scancode

import androidx.activity.result.ActivityResultCallback
import app.ui2.getMainActivity
import com.journeyapps.barcodescanner.BarcodeView
import com.sellerex.id.R

class CameraPermissionCallback(val fragment: ScanCodeCameraFragment) : ActivityResultCallback<Boolean> {

    override fun onActivityResult(bool: Boolean) {
        // Cleared first so a later onResume may prompt again or show a dialog.
        this.fragment.permissionRequested = false
        if (bool) {
            // The guard keeps the scanner from being started twice if onResume already started it.
            if (!this.fragment.cameraActive) {
                this.fragment.cameraActive = true
                val barcodeView = this.fragment.getCachedView(R.id.camera_view) as BarcodeView
                barcodeView.f()
            }
        } else if (this.fragment.C0()) {
            val activity = getMainActivity(this.fragment)
            if (activity != null) {
                this.fragment.showCameraRationale(activity)
            }
        } else {
            val activity2 = getMainActivity(this.fragment)
            if (activity2 != null) {
                ScanCodeCameraFragment.showCameraDeniedDialog(activity2)
            }
        }
    }
}
