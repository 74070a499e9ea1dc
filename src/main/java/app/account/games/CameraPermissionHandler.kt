package app.account.games

import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.appcompat.widget.ScreenAnalytics
import scancode.ScanCodeCameraFragment
import app.ui.ItemViewHolder
import app.ui2.ConfirmDialog
import com.sellerex.id.R
import com.sellerex.id.SupercellId
import java.lang.ref.WeakReference

/**
 * type 0: target is a FriendRowBinder, reference a WeakReference to its holder, argument a
 * Drawable. Otherwise target is a ScanCodeCameraFragment.
 */
class CameraPermissionHandler(
        val type: Int,
        val target: Any,
        val reference: Any?
) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        when (type) {
            // season pass icon loaded for a friend row
            0 -> {
                val bitmapDrawable = p1 as Drawable

                val holder = (reference as WeakReference<*>).get() as ItemViewHolder?
                val friendRowBinder = target as FriendRowBinder
                // Skips the icon when the holder was collected or rebound to another row.
                if (holder != null && holder.item == friendRowBinder.friend) {
                    friendRowBinder.containerView.findViewById<ImageView>(R.id.gameIconView)
                            .setImageDrawable(bitmapDrawable)
                }
            }

            // camera rationale dialog confirmed
            else -> {
                p1 as ConfirmDialog

                ScreenAnalytics.logEvent(SupercellId, "Scan Code - Camera Rationale Dialog", "click", null, 24)

                // Set before launching, as onResume does, so the resume that follows the system
                // dialog shows no second rationale over the scanner.
                (target as ScanCodeCameraFragment).permissionRequested = true
                (target as ScanCodeCameraFragment).permissionLauncher.launch("android.permission.CAMERA")
            }
        }
    }

}
