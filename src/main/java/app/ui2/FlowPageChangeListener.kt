/*
 * Pager listener that feeds a FlowFragment's head. Selecting a page calls onPageSelected on that
 * page's fragment from the adapter's pageRefs. Scrolling picks a progress value and passes it to
 * the head's updateProgress. The value comes from getTitleResId of the page scrolled toward, or
 * failing that from the scroll position.
 */
package app.ui2

import kotlin.math.roundToInt
import androidx.viewpager.widget.ViewPager.SimpleOnPageChangeListener

class FlowPageChangeListener(private val host: FlowFragment, private val fragmentRegistry: app.ui2.TabPagerAdapter) : SimpleOnPageChangeListener() {
    override fun onPageSelected(position: Int) {
        // A null entry or a cleared reference skips the call.
        fragmentRegistry.pageRefs[position]?.get()?.onPageSelected()
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        // Looks one page toward the scroll direction: position 2 with offset 0.3 looks at page 3,
        // and offset 0 stays on page 2.
        val nextPage = position + when {
            positionOffset == 0f -> 0
            positionOffset > 0f -> 1
            else -> -1
        }
        val ref = fragmentRegistry.pageRefs[nextPage]
        val nextFragment = ref?.get()

        var nextTitleResId = nextFragment?.getTitleResId()

        // Fallback of scroll position minus 1, rounded. For example, position 3 with offset 0.6
        // and three titles gives 2.6; with clampPosition that is capped at 2, and without it the
        // value rounds to 3.
        if (nextFragment == null || nextTitleResId == null) {
            nextTitleResId = host.headFragment?.let { headFragment ->
                val maxProgress = Math.max(1F,  (headFragment.titleViews.size - 1).toFloat())
                val scrollProgress = position + positionOffset

                return@let when {
                    headFragment.arguments?.getBoolean("clampPosition") == true -> when {
                        scrollProgress - 1F < 0F -> 0F
                        scrollProgress - 1F > maxProgress -> maxProgress
                        else -> scrollProgress - 1F
                    }

                    else -> scrollProgress - 1F
                }.roundToInt()
            }
        }

        val progress = nextTitleResId ?: 0

        host.headFragment?.updateProgress(progress)
    }
}
