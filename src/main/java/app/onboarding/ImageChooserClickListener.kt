/*
 * Opens a bottom sheet with take, choose and cancel options for the profile image. Each option
 * view may be missing and is then skipped. Take and choose call into the fragment's view model
 * through their listeners and then dismiss the sheet; cancel only dismisses it.
 */
package app.onboarding

import android.os.Build
import android.view.View
import android.widget.TextView
import app.crypto.AppUtils.hasCameraPermission
import app.icons.AppIcons
import app.ui.ViewTransitions
import com.sellerex.id.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

internal class ImageChooserClickListener(val fragment: ProfileImageFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        val hasCameraPermission: Boolean
        val imageChooserDialog = BottomSheetDialog(fragment.requireContext(), 0)
        imageChooserDialog.setContentView(R.layout.dialog_profile_custom_image_chooser)
        val takeView = imageChooserDialog.findViewById<View>(R.id.take) as TextView?
        val chooseView = imageChooserDialog.findViewById<View>(R.id.choose) as TextView?
        val cancelView = imageChooserDialog.findViewById<View>(R.id.cancel) as TextView?
        if (takeView != null) {
            val context = fragment.requireContext()
            // API 17 and later check the "camera.any" feature name; older versions check the plain
            // camera feature name.
            if (Build.VERSION.SDK_INT >= 17) {
                hasCameraPermission = hasCameraPermission(context, "android.hardware.camera.any")
            } else {
                hasCameraPermission = hasCameraPermission(context, "android.hardware.camera")
            }
            // 0 is View.VISIBLE and 8 is View.GONE, so the take option is only offered when the
            // check passes.
            takeView.visibility = if (hasCameraPermission) 0 else 8
        }
        if (takeView != null) {
            ViewTransitions.setDrawableWhenLaidOut(takeView, AppIcons.cameraIcon(fragment.requireContext()), null)
        }
        if (takeView != null) {
            // The listener gets this object so it can reach `fragment` when clicked.
            takeView.setOnClickListener(TakePhotoClickListener(imageChooserDialog, this))
        }
        if (chooseView != null) {
            ViewTransitions.setDrawableWhenLaidOut(chooseView, AppIcons.collections(fragment.requireContext()), null)
        }
        if (chooseView != null) {
            chooseView.setOnClickListener(ChoosePhotoClickListener(imageChooserDialog, this))
        }
        if (cancelView != null) {
            ViewTransitions.setDrawableWhenLaidOut(cancelView, AppIcons.close(fragment.requireContext()), null)
        }
        if (cancelView != null) {
            cancelView.setOnClickListener { imageChooserDialog.dismiss() }
        }
        // The state is set before `show()`, so the sheet opens fully expanded.
        imageChooserDialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        imageChooserDialog.show()
    }
}
