/*
 * Shows a camera preview that decodes one QR code and runs the camera permission flow around it.
 * On each resume, onResume chooses one path: a generic error, the permission request, the
 * rationale, the dialog pointing to settings, or starting the BarcodeView.
 * CameraPermissionCallback finishes a request and QrResultHandler receives the decoded code. The
 * flags rationaleShown, permissionRequested and cameraActive are shared with those callbacks.
 * findCachedView serves views from a map that onContentReset empties.
 */
package scancode

import androidx.core.content.ContextCompat
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import app.account.games.CameraPermissionHandler
import app.authentication.ViewRevealAction
import app.crypto.AppUtils
import app.ui2.AlertDialog
import app.ui2.AlertDialogBuilder
import app.ui2.ScrollToolbarFragment
import app.ui2.mainActivity
import com.journeyapps.barcodescanner.BarcodeView
import com.sellerex.id.R
import com.sellerex.id.SupercellId
import com.sellerex.id.ui.MainActivity
import elnono.messages.FeedDialogCallback
import com.google.zxing.BarcodeFormat
import com.journeyapps.barcodescanner.DefaultDecoderFactory
import java.util.HashMap

class ScanCodeCameraFragment : ScrollToolbarFragment() {
    /**
     * Set on the first resume without permission, so the automatic request or rationale happens
     * once per fragment instance; later resumes show a dialog instead.
     */
    var rationaleShown = false
    /**
     * True from launching the request until CameraPermissionCallback runs, and while it is set
     * onResume shows no dialog.
     */
    var permissionRequested = false
    /**
     * Tracks whether BarcodeView.resume() has run without a matching pause(), so neither call is
     * repeated.
     */
    var cameraActive = false
    var viewCache: HashMap<Int, View?>? = null
    /**
     * Registered as a field initializer because the Activity Result API needs registration before
     * the fragment starts, and results go to CameraPermissionCallback.
     */
    val permissionLauncher: ActivityResultLauncher<String> = registerForActivityResult(androidx.activity.result.contract.ActivityResultContracts.RequestPermission(), CameraPermissionCallback(this))
    val resultHandler: QrResultHandler = QrResultHandler(this)

    companion object {
        // Static so that CameraPermissionCallback can call it, and the positive button opens this
        // app's system settings page through ScanCodeDialogAction kind 0.
        @JvmStatic
        fun showCameraDeniedDialog(mainActivity: MainActivity) {
            val alertDialogBuilder = AlertDialogBuilder("account_scan_code_camera_denied_heading_v1", "account_scan_code_camera_denied_ok", "account_scan_code_camera_denied_cancel")
            alertDialogBuilder.textKey = "account_scan_code_camera_denied_description"
            // The app label fills the game argument of both the heading and the description.
            val string = mainActivity.getApplicationInfo().loadLabel(mainActivity.getPackageManager()).toString()
            alertDialogBuilder.titleArgs = Pair("game", string)
            val string2 = mainActivity.getApplicationInfo().loadLabel(mainActivity.getPackageManager()).toString()
            alertDialogBuilder.textArgs = Pair("game", string2)
            val alertDialog: AlertDialog = alertDialogBuilder.build()
            alertDialog.onPositive = ScanCodeDialogAction(mainActivity, 0)
            alertDialog.onNegative = FeedDialogCallback(mainActivity, 1)
            mainActivity.showDialog(alertDialog, "popupDialog")
        }
    }

    // Looks up a view by id once per view hierarchy
    fun findCachedView(viewId: Int): View? {
        if (this.viewCache == null) {
            this.viewCache = HashMap()
        }
        // A cached null counts as a miss, so an id that was not found is searched again on each
        // call.
        var cached = this.viewCache!![viewId]
        if (cached == null) {
            // Without a view hierarchy the lookup returns null and caches nothing.
            val root = view ?: return null
            cached = root.findViewById<View>(viewId)
            this.viewCache!![viewId] = cached
        }
        return cached
    }

    fun showCameraRationale(mainActivity: MainActivity) {
        val alertDialogBuilder = AlertDialogBuilder("account_scan_code_camera_rationale_heading", "account_scan_code_camera_rationale_ok", "account_scan_code_camera_rationale_cancel")
        alertDialogBuilder.textKey = "account_scan_code_camera_rationale_description"
        val string = mainActivity.getApplicationInfo().loadLabel(mainActivity.getPackageManager()).toString()
        alertDialogBuilder.titleArgs = Pair("game", string)
        val string2 = mainActivity.getApplicationInfo().loadLabel(mainActivity.getPackageManager()).toString()
        alertDialogBuilder.textArgs = Pair("game", string2)
        val alertDialog: AlertDialog = alertDialogBuilder.build()
        alertDialog.onPositive = CameraPermissionHandler(1, this, mainActivity)
        alertDialog.onNegative = ViewRevealAction(1, this, mainActivity)
        mainActivity.showDialog(alertDialog, "popupDialog")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_scan_code, container, false)
    }

    override fun onPause() {
        // Only a camera that was resumed is paused, and the flag is reset so that the next
        // onResume restarts it.
        if (this.cameraActive) {
            this.cameraActive = false
            val barcodeView = findCachedView(R.id.camera_view) as BarcodeView
            barcodeView.pause()
        }
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        val context = getContext()
        if (context != null) {
            // When AppUtils.hasCameraPermission fails for the camera feature string, a generic
            // error is shown whose callback navigates back, and the camera is not started.
            if (!AppUtils.hasCameraPermission(context, "android.hardware.camera")) {
                val activity = this.mainActivity
                if (activity != null) {
                    activity.showErrorMessage("generic") {
                        val current = this.mainActivity
                        if (current != null) {
                            current.handleBackPress()
                        }
                    }
                }
            } else if (ContextCompat.checkSelfPermission(context, "android.permission.CAMERA") != 0) {
                // First resume without permission: explain the permission if the system asks for
                // it, otherwise launch the request directly.
                if (!this.rationaleShown) {
                    this.rationaleShown = true
                    if (shouldShowRequestPermissionRationale("android.permission.CAMERA")) {
                        val activity2 = this.mainActivity
                        if (activity2 != null) {
                            showCameraRationale(activity2)
                        }
                    } else {
                        this.permissionRequested = true
                        this.permissionLauncher.launch("android.permission.CAMERA")
                    }
                } else if (!this.permissionRequested) {
                    if (shouldShowRequestPermissionRationale("android.permission.CAMERA")) {
                        val activity3 = this.mainActivity
                        if (activity3 != null) {
                            showCameraRationale(activity3)
                        }
                    } else {
                        val activity4 = this.mainActivity
                        if (activity4 != null) {
                            showCameraDeniedDialog(activity4)
                        }
                    }
                }
            } else if (!this.cameraActive) {
                this.cameraActive = true
                val barcodeView2 = findCachedView(R.id.camera_view) as BarcodeView
                barcodeView2.resume()
            }
            // Screen tracking runs on every resume that has a context, whichever branch was taken.
            val supercellId = SupercellId
            supercellId.sharedServices.sessionCache.trackScreen(javaClass.simpleName)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Limiting the decoder to QR codes before decodeSingle starts keeps other formats from
        // reaching QrResultHandler.
        val decoderFactory = findCachedView(R.id.camera_view) as BarcodeView
        decoderFactory.decoderFactory = DefaultDecoderFactory(listOf(BarcodeFormat.QR_CODE))
        val barcodeView = findCachedView(R.id.camera_view) as BarcodeView?
        if (barcodeView != null) {
            // Hand scan results to the result handler and start decoding
            barcodeView.decodeSingle(this.resultHandler)
        }
    }

    /**
     * Emptying the map makes findCachedView search the current hierarchy, so views from a
     * destroyed hierarchy are not reused.
     */
    override fun onContentReset() {
        val map = this.viewCache
        if (map != null) {
            map.clear()
        }
    }

    /**
     * Clears the cache after the base teardown, once the old views are gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        onContentReset()
    }
}
