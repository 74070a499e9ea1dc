/*
 * Handles a tap on a portrait row. It moves adapter.selectedIndex to this row and rebinds the old
 * and new rows. It then derives a slide direction, calls onSelect with the key and plays a button
 * sound.
 */
package app.profile.image

import android.view.View
import app.sound.SoundEffect
import com.sellerex.id.SupercellId
import com.sellerex.id.view.SlideDirection

class AvatarImageClickListener(
    val holder: AvatarImageHolder,
    val key: String,
    val adapter: AvatarImageAdapter
) : View.OnClickListener {

    override fun onClick(v: View) {
        val previousIndex = adapter.selectedIndex
        val position = holder.adapterPosition
        val oldIndex = adapter.selectedIndex
        // previousIndex and oldIndex both hold the value from before this assignment, which the
        // direction test below relies on.
        adapter.selectedIndex = position

        if (oldIndex >= 0) {
            adapter.notifyItemChanged(oldIndex)
        }

        adapter.notifyItemChanged(position)

        // Example in LTR: going from 1 to 3 gives false == false, so FROM_RIGHT. No earlier
        // selection, or the same row, gives NONE.
        val slideDirection = if (previousIndex != adapter.selectedIndex && previousIndex >= 0) {
            if ((previousIndex > adapter.selectedIndex) == SupercellId.sharedServices.configuration.isRTL) {
                SlideDirection.FROM_RIGHT
            } else {
                SlideDirection.FROM_LEFT
            }
        } else {
            SlideDirection.NONE
        }

        adapter.onSelect.invoke(key, slideDirection)

        SupercellId.sharedServices.socketManager.play(SoundEffect.BUTTON_01)
    }
}
