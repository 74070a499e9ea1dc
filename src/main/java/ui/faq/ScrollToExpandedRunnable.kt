/*
 * Scrolls an FAQ list down toward a row's bottom edge plus padding, covering an eased fraction of
 * the remaining distance on each run.
 */
package ui.faq

import android.graphics.Rect
import android.view.View
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.q0_2
import app.anim.Interpolators

class ScrollToExpandedRunnable(private val scrollView: NestedScrollView,
                               private val itemRow: View,
                               private val bottomPadding: Int,
                               private val progress: Float

) : Runnable {
    override fun run() {
        val descendantRect = Rect(0, 0, 0, itemRow.height)
        scrollView.offsetDescendantRectToMyCoords(itemRow, descendantRect)
        // This is the scroll position that puts the row's bottom plus padding at the viewport's
        // bottom. For example, bottom 1500, padding 40 and height 1000 give 540, so from scrollY
        // 300 the step covers part of a 240 gap.
        val target = descendantRect.bottom + bottomPadding - scrollView.height
        // The list only moves down; a row already in view leaves the position unchanged.
        if (target > scrollView.scrollY) {
            val difference = target - scrollView.scrollY
            val value = difference * Interpolators.easeOutSharp.getInterpolation(progress)
            scrollView.scrollTo(0, q0_2.i(1.0f * scrollView.scrollY + value))
        }
    }
}
