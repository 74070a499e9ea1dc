/*
 * This dialog's back press plays the cancel sound and then asks the owning RegionListDialog to
 * dismiss with animation.
 */
package app.ui2

import android.app.Dialog
import android.content.Context
import app.sound.SoundEffect
import com.sellerex.id.SupercellId

class CancelableDialog(
    private val fragment: RegionListDialog,
    context: Context,
    theme: Int
) : Dialog(context, theme) {

    /**
     * super is not called, so the dialog's default cancel on back never runs.
     */
    public override fun onBackPressed() {
        SupercellId.sharedServices
            .socketManager
            .play(SoundEffect.CANCEL_BUTTON_01)

        fragment.dismissWithAnimation()
    }
}
