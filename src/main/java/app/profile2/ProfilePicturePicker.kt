/*
 * Drives choosing a profile picture from the gallery or the camera, then confirming its upload.
 * registerLaunchers has to run before pickImage or captureImage: it sets startForResult and adds
 * this picker to the activity's layoutListeners. Through that map the crop screen's bitmap comes
 * back to onBitmapReady. Camera access goes through two permission flags and the rationale and
 * denied dialogs. Results from the permission and picker launchers go to callback objects built
 * with this picker.
 */
package app.profile2

import androidx.core.content.ContextCompat
import com.sellerex.id.ui.MainActivity.Companion.showPopupDialog
import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import androidx.appcompat.widget.ScreenAnalytics
import androidx.core.content.FileProvider
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import app.account.state.ProfileImageUploadResult
import app.ui2.AlertDialogBuilder
import app.ui2.mainActivity
import com.sellerex.id.R
import com.sellerex.id.SupercellId
import com.sellerex.id.ui.MainActivity
import kotlinx.coroutines.Deferred
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

internal class ProfilePicturePicker(val fragment: Fragment, val listener: ProfileImageListener) : BitmapCallback {

    /**
     * AndroidX requires registerForActivityResult to be called before the fragment is created, so
     * this picker must be built, and registerLaunchers called, during fragment setup.
     */
    val permissionLauncher: ActivityResultLauncher<String> = fragment.registerForActivityResult(ActivityResultContracts.RequestPermission(), PermissionResultCallback(this))
    /**
     * The file the camera writes into, replaced on each captureImage that finds a camera app; it
     * is null when the file could not be created.
     */
    var cameraImageFile: File? = null
    lateinit var startForResult: ActivityResultLauncher<Intent>

    /**
     * Set on the first launchCamera call without the permission; later calls take the second
     * branch.
     */
    var cameraPermissionRequested: Boolean = false
    /**
     * Set when the first attempt went straight to the system request. While it stays true, later
     * calls without the permission show nothing.
     */
    var cameraPermissionDenied: Boolean = false

    /**
     * Deferred upload result; it is not assigned within this class.
     */
    var pendingRequest: Deferred<ProfileImageUploadResult>? = null

    fun registerLaunchers() {

        // The value 0 is not read by the crop confirm step, which uses only the map's keys.
        fragment.mainActivity?.layoutListeners?.put(this, 0)

        val getContent = ActivityResultContracts.StartActivityForResult()
        startForResult = fragment.registerForActivityResult(getContent, CameraResultCallback(this))
    }

    override fun onBitmapReady(image: Bitmap) {

        // No popup is shown when the fragment has no activity.
        val activity = fragment.mainActivity ?: return

        // Accept runs ProfileImageDialogAction with code 0 and the bitmap; cancel creates and runs
        // a LazyProfileImageAction with code 0.
        activity.showPopupDialog(
            layoutId = R.layout.custom_profile_image_uploading,
            headerKey = "account_profile_wizard_upload_heading",
            textKey = "account_profile_wizard_upload_description",
            cancelLabel = "account_profile_wizard_upload_btn_cancel",
            acceptAction = ProfileImageDialogAction(0, this, image),
            cancelAction = { LazyProfileImageAction(this, 0).invoke() }
        )
    }

    fun launchCamera(context: Context) {

        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            captureImage(context)
        } else {
            // First call without the permission: a rationale dialog if the system asks for one,
            // otherwise the system request with the denied flag set. Later calls: nothing if that
            // flag is set, otherwise the rationale dialog or the denied dialog.
            if (!cameraPermissionRequested) {
                cameraPermissionRequested = true

                if (fragment.shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                    fragment.mainActivity?.let { showCameraRationaleDialog(it) }
                } else {
                    cameraPermissionDenied = true
                    permissionLauncher.launch(Manifest.permission.CAMERA)
                }
            } else if (!cameraPermissionDenied) {
                if (fragment.shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                    fragment.mainActivity?.let { showCameraRationaleDialog(it) }
                } else {
                    fragment.mainActivity?.let { showCameraDeniedDialog(it) }
                }
            }
        }
    }

    fun pickImage() {

        // Background running is turned on before handing over to an external activity, the same as
        // in captureImage.
        SupercellId.setRunInBackgroundEnabled(true)

        // The gallery result goes to CameraResultCallback, like the camera result.
        startForResult.launch(
            Intent(
                Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            ).apply { addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION) }
        )
    }

    fun captureImage(context: Context) {

        SupercellId.setRunInBackgroundEnabled(true)

        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)

        // Null when no app handles image capture; then nothing is launched and cameraImageFile
        // keeps its old value.
        val cameraComponent = intent.resolveActivity(context.packageManager)

        if (cameraComponent != null) {

            // Create the File where the photo should go
            val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date())

            var photoFile: File? = null
            // A null external files directory leaves photoFile null, so nothing is launched.
            context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)?.let { directory ->
                // Ensure that the directory exists
                if (!directory.exists()) {
                    directory.mkdirs()
                }

                try {
                    // The timestamp is only the name prefix; createTempFile adds a unique part.
                    photoFile = File.createTempFile("JPEG_$timeStamp", ".jpg", directory)
                } catch (ex: IOException) {
                    photoFile = null
                }
            }

            // Continue only if the File was successfully created
            if (photoFile != null) {
                // The authority must match a FileProvider declared with that name, or
                // getUriForFile throws.
                val photoURI: Uri = FileProvider.getUriForFile(
                    context,
                    context.packageName + ".supercellid.fileprovider",
                    photoFile
                )

                // Let the camera app read and write the photo
                val packageName: String = cameraComponent.packageName
                context.grantUriPermission(packageName, photoURI, Intent.FLAG_GRANT_READ_URI_PERMISSION or
                        Intent.FLAG_GRANT_WRITE_URI_PERMISSION)

                intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
                startForResult.launch(intent)
            }

            // Set even when creation failed, so an earlier file is not reused by mistake.
            cameraImageFile = photoFile
        }
    }

    /**
     * Confirm logs a click and requests the camera permission again; cancel logs a click and goes
     * back. The app's label fills the title's game argument.
     */
    fun showCameraRationaleDialog(activity: MainActivity) {
        AlertDialogBuilder(
            titleKey = "account_profile_wizard_camera_rationale_heading",
            okButtonKey = "account_profile_wizard_camera_rationale_ok",
            cancelButtonKey = "account_profile_wizard_camera_rationale_cancel"
        ).apply {
            textKey = "account_profile_wizard_camera_rationale_description"
            titleArgs = Pair("game", activity.applicationInfo.loadLabel(activity.packageManager).toString())
        }.build().apply {
            onConfirm = {
                ScreenAnalytics.logEvent(SupercellId, "Profile Picture Editor - Camera Rationale Dialog", "click")
                permissionLauncher.launch(Manifest.permission.CAMERA)
            }
            cancelCallback = {
                ScreenAnalytics.logEvent(SupercellId, "Profile Picture Editor - Camera Rationale Dialog", "click")
                activity.handleBackPress()
            }
            activity.showDialog(this, "popupDialog")
        }
    }

    /** The camera-denied dialog, for the permission callback. */
    fun showCameraDeniedDialog(activity: MainActivity) = Companion.showCameraDeniedDialog(activity)

    /**
     * The denied dialog can be shown without a picker instance: confirm runs OpenSettingsAction
     * and cancel runs CameraDeniedDismissAction.
     */
    companion object {

        fun showCameraDeniedDialog(activity: MainActivity) {
            AlertDialogBuilder(
                titleKey = "account_profile_wizard_camera_denied_heading",
                okButtonKey = "account_profile_wizard_camera_denied_ok",
                cancelButtonKey = "account_profile_wizard_camera_denied_cancel"
            ).apply {
                textKey = "account_profile_wizard_camera_denied_description"
            }.build().apply {
                onConfirm = OpenSettingsAction(activity)
                cancelCallback = CameraDeniedDismissAction(activity)
                activity.showDialog(this, "popupDialog")
            }
        }
    }
}
