/*
 * Handles a tab tap. If the pager shows another page, it moves to the tapped index. If the tapped
 * tab is already current, it plays the tab switch sound and passes the tab's left and right icon
 * views to u_2.m.
 */
package app.profile

import android.view.View
import androidx.viewpager.widget.FlowPager
import com.google.android.play.core.appupdate.u_2
import com.sellerex.id.R
import com.sellerex.id.SupercellId
import com.sellerex.id.view.EdgeAntialiasingImageView
import app.sound.SoundEffect

class TabSwitchAction(private val fragment: ProfileFragment) : Function2<View, Int, Unit> {
    override fun invoke(view: View, currentTabIndex: Int) {


        val flowPager = fragment.findCachedView(R.id.tab_pager) as FlowPager
        // Tapping the current tab again takes the sound branch, not a page change.
        if (flowPager.currentItem != currentTabIndex) {
            (fragment.findCachedView(R.id.tab_pager) as FlowPager).let {
                it.currentItem = currentTabIndex
            }

        }
        else {
            SupercellId.sharedServices.socketManager.play(SoundEffect.TAB_SWITCH)
            val left = view.findViewById<EdgeAntialiasingImageView>(R.id.tab_icon_left)
            val right = view.findViewById<EdgeAntialiasingImageView>(R.id.tab_icon_right)

            u_2.m(left, right)

        }

    }
}
