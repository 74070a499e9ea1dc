/*
 * A View.OnClickListener that holds the dialog it closes and plays a sound first.
 */
package sheets

import android.view.View
import app.sound.SoundEffect
import app.ui2.RegionListDialog
import com.sellerex.id.SupercellId

/**
 * Closes a region dialog from a tap outside its sheet (mode 1: the dimmer), as the back button
 * does: the cancel sound, then the close animation.
 */
class SheetClickListener(private val dialog: RegionListDialog, private val mode: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        // The sound is played through the shared session's socket manager before the dismissal
        // starts.
        SupercellId.sharedServices.socketManager.play(SoundEffect.CANCEL_BUTTON_01)
        dialog.dismissWithAnimation()
    }
}
