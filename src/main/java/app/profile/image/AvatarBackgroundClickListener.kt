/*
 * Handles a tap on a background swatch. It selects the row, works out a slide direction, reports
 * the item through onSelect and plays a sound.
 */
package app.profile.image

import android.view.View
import app.sound.SoundEffect
import com.sellerex.id.SupercellId
import com.sellerex.id.view.SlideDirection
import app.ui.AvatarBackground

class AvatarBackgroundClickListener(
    val holder: AvatarBackgroundHolder,
    val item: AvatarBackground,
    val adapter: AvatarBackgroundAdapter
) : View.OnClickListener {

    override fun onClick(v: View) {
        val previousIndex = adapter.selectedIndex
        adapter.selectPosition(holder.adapterPosition)

        // Example in LTR: going from 4 to 2 gives true == false, so FROM_LEFT; in RTL it gives
        // FROM_RIGHT. No previous selection, or the same row again, gives NONE.
        val slideDirection = if (previousIndex != adapter.selectedIndex && previousIndex >= 0) {
            if ((previousIndex > adapter.selectedIndex) == SupercellId.sharedServices.configuration.isRTL) {
                SlideDirection.FROM_RIGHT
            } else {
                SlideDirection.FROM_LEFT
            }
        } else {
            SlideDirection.NONE
        }

        adapter.onSelect.invoke(item, slideDirection)
        SupercellId.sharedServices.socketManager.play(SoundEffect.BUTTON_01)
    }
}
