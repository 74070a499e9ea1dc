/*
 * Page listener that records the last scroll state and, on each page selection, passes the pages
 * and freshly fetched tab data to u_2.u.
 */
package app.ui

import android.content.Context
import app.sound.SoundEffect
import com.google.android.play.core.appupdate.u_2
import com.sellerex.id.SupercellId
import androidx.viewpager.widget.ViewPager.SimpleOnPageChangeListener as PageChangeListener
import android.view.View

class TabPageChangeListener(private val context: Context, private val pages: List<View>, private val pagesProvider: () -> List<TabData>) : PageChangeListener() {
    private var scrollState: Int = 0

    override fun onPageScrollStateChanged(state: Int) {
        scrollState = state
    }

    override fun onPageSelected(position: Int) {
        // 2 is the settling scroll state
        if (scrollState != 2) {
            u_2.u(context, pages, pagesProvider.invoke(), position, false)
        } else {
            SupercellId.sharedServices.socketManager.play(SoundEffect.TAB_SWITCH)
            u_2.u(context, pages, pagesProvider.invoke(), position, true)
        }
    }

}
