/*
 * On each up event, plays the tab-switch sound through the shared socket manager and passes the
 * stored view's left and right tab icons on; down events are consumed so the up arrives.
 */
package app.ui

import android.view.MotionEvent
import android.view.View
import com.sellerex.id.R
import com.sellerex.id.SupercellId
import com.sellerex.id.view.EdgeAntialiasingImageView
import app.sound.SoundEffect

class TabSwitchTouchListener(val view: View) : View.OnTouchListener {
    override fun onTouch(view: View?, event: MotionEvent): Boolean {
        return if (event.action == MotionEvent.ACTION_UP) {
            SupercellId.sharedServices.socketManager.play(SoundEffect.TAB_SWITCH)
            // Both icons are looked up under the stored view, not the touched one, and either can
            // be null if its id is absent.
            val iconLeft = this.view.findViewById<EdgeAntialiasingImageView>(R.id.tab_icon_left)
            val iconRight = this.view.findViewById<EdgeAntialiasingImageView>(R.id.tab_icon_right)
            com.google.android.play.core.appupdate.u_2.m(iconLeft, iconRight)
            true
        } else if (event.action == MotionEvent.ACTION_DOWN) {
            true
        } else {
            false
        }
    }
}
