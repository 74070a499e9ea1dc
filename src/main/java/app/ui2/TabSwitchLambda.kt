/*
 * Tab tap handler for a HeadFragment, called with the tapped tab view and its index. With a pager,
 * it records the selected tab and either switches page or, for the page already shown, plays the
 * tab sound and hands on the tab's two icons. Without a pager, it selects the tab directly, plays
 * the sound and resets the back stack.
 */
package app.ui2

import android.view.View
import androidx.viewpager.widget.FlowPager
import androidx.viewpager.widget.ViewPager
import app.sound.SoundEffect
import com.sellerex.id.R
import com.sellerex.id.SupercellId
import com.sellerex.id.ui.profile.ProfileFragment
import com.sellerex.id.view.EdgeAntialiasingImageView
import kotlin.jvm.internal.Lambda

class TabSwitchLambda(val owner: HeadFragment, pager: FlowPager?) : Lambda<Unit>(2), (Any?, Any?) -> Unit {

    val pager: ViewPager? = pager

    override fun invoke(t1: Any?, t2: Any?) {
        val view = t1 as View
        val index = (t2 as Number).toInt()
        val pager = this.pager
        if (pager != null) {
            owner.selectedTab = index
            // Changing pages plays no sound here; the sound and the icon call only happen when the
            // current tab is tapped.
            if (pager.currentItem != index) {
                this.pager.currentItem = index
            } else {
                SupercellId.sharedServices.socketManager.play(SoundEffect.TAB_SWITCH)
                com.google.android.play.core.appupdate.u_2.m(
                    view.findViewById<EdgeAntialiasingImageView>(R.id.tab_icon_left),
                    view.findViewById<EdgeAntialiasingImageView>(R.id.tab_icon_right)
                )
            }
            return
        }
        owner.pendingTab = index
        owner.selectTab(index)
        SupercellId.sharedServices.socketManager.play(SoundEffect.TAB_SWITCH)
        com.google.android.play.core.appupdate.u_2.m(
            view.findViewById<EdgeAntialiasingImageView>(R.id.tab_icon_left),
            view.findViewById<EdgeAntialiasingImageView>(R.id.tab_icon_right)
        )
        // Reuses the top entry if it is already a ProfileFragment entry, otherwise creates a fresh
        // one, and passes it to setBackStack.
        owner.mainActivity?.let { activity ->
            val entry = activity.backStackEntries.lastOrNull() as? ProfileFragment.BackStackEntry
                ?: ProfileFragment.BackStackEntry()
            activity.setBackStack(entry)
        }
    }

}
