package app.ui

import android.view.View
import androidx.core.widget.NestedScrollView
import com.android.billingclient.api.DisplayDensity

class NestedScrollIntoViewRunnable(private val focusedView: View,
                                   private val scrollView: NestedScrollView,
                                   private val bottomSpace: Int) : Runnable {
    override fun run() {
        val focused = focusedView
        val focusedPosition = IntArray(2)
        focused.getLocationInWindow(focusedPosition)
        val focusedY = focusedPosition[1]
        val focusedH = focusedView.height
        val focusedBottom = focusedY + focusedH
        scrollView.getLocationInWindow(focusedPosition)
        val parentY = focusedPosition[1]
        val parentH = scrollView.height
        // Bottom edge of the usable area in window coordinates, less padding, bottomSpace and 4
        // times DisplayDensity.scale.
        val parentBottom = parentY + parentH - scrollView.paddingBottom - bottomSpace - (4 * DisplayDensity.scale).toInt()
        val shift = focusedBottom - parentBottom
        // Scrolls only when the focused view's bottom falls below that edge.
        if (shift > 0) {
            // Each argument is relative to the current offset: no x change, y by shift.
            scrollView.smoothScrollBy(0, shift)
        }
    }
}
