/*
 * Handles clicks in two modes picked by id: mode 0 logs a click on a game item and refreshes the
 * shop, and any other id opens a bottom sheet for choosing a new profile image. The target must
 * match the mode, a GameItemDelegate for 0 and a ProfileImageEditorFragment otherwise, or the cast
 * throws. In the sheet, each option gets an icon and its own click listener, and this listener is
 * handed on to the camera and gallery listeners.
 */
package app.account.games

import android.os.Build
import android.view.View
import android.widget.TextView
import app.crypto.AppUtils
import app.icons.AppIcons
import app.profile.image.CameraClickListener
import app.profile.image.CancelClickListener
import app.profile.image.ProfileImageEditorFragment
import app.ui.ViewTransitions
import app.ui2.mainActivity
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.sellerex.id.R
import com.sellerex.id.SupercellId
import java.util.Date

class GameClickListener(
    val target: Any,
    private val id: Int
) : View.OnClickListener {
    override fun onClick(v : View) {
        when (id) {
            0 -> {
                val sharedServices = SupercellId.sharedServices
                sharedServices.sessionCache.logEvent("Game ${(target as GameItemDelegate).game.descriptor.name}", "click", null)
                sharedServices.shop.refresh()
            }
            else -> {
                val fragment = target as ProfileImageEditorFragment
                // With no loaded profile the click does nothing.
                val profile = SupercellId.sharedServices.profile.value?.profile ?: return
                // The image may only be changed once imageChangeAllowedAt has been reached; before
                // that an error message is shown instead of the sheet.
                if (Date() >= profile.imageChangeAllowedAt) {
                    val dialog = BottomSheetDialog(fragment.requireContext(), 0)
                    dialog.setContentView(R.layout.dialog_profile_custom_image_chooser)
                    val take = dialog.findViewById<TextView>(R.id.take)
                    val choose = dialog.findViewById<TextView>(R.id.choose)
                    val cancel = dialog.findViewById<TextView>(R.id.cancel)
                    if (take != null) {
                        val context = fragment.requireContext()
                        // Taking a photo is only offered when the device has a camera
                        val hasCamera = if (Build.VERSION.SDK_INT >= 17) {
                            // From API 17 the check accepts a camera facing either way; older
                            // versions only know the back-facing camera feature.
                            AppUtils.hasCameraPermission(context, "android.hardware.camera.any")
                        } else {
                            AppUtils.hasCameraPermission(context, "android.hardware.camera")
                        }
                        take.visibility = if (hasCamera) View.VISIBLE else View.GONE
                    }
                    take?.let { ViewTransitions.setDrawableWhenLaidOut(it, AppIcons.cameraIcon(fragment.requireContext()), null) }
                    take?.setOnClickListener(CameraClickListener(dialog, this, 0))
                    choose?.let { ViewTransitions.setDrawableWhenLaidOut(it, AppIcons.collections(fragment.requireContext()), null) }
                    choose?.setOnClickListener(GalleryClickListener(1, dialog, this))
                    cancel?.let { ViewTransitions.setDrawableWhenLaidOut(it, AppIcons.close(fragment.requireContext()), null) }
                    cancel?.setOnClickListener(CancelClickListener(dialog, 0))
                    // Expanding before show makes the sheet open at full height rather than
                    // partly.
                    dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
                    dialog.show()
                } else {
                    fragment.mainActivity?.showErrorMessage("profile_image_change_unavailable", null)
                }
            }
        }
    }
}
