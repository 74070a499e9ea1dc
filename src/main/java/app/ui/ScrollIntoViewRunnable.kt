/*
 * Scrolls a ScrollView just enough for a focused view's bottom edge to sit above the usable
 * bottom, comparing both in window coordinates.
 */
package app.ui

import android.view.View
import android.widget.ScrollView
import com.android.billingclient.api.DisplayDensity

class ScrollIntoViewRunnable(private val bottomSpace: Int,
                             private val focusedView: View,
                             private val scrollView: ScrollView) : Runnable {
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
        // A positive shift means the focused view reaches below the usable bottom: a focused
        // bottom of 900 and a usable bottom of 820 scroll by 80, while zero or less leaves the
        // view still.
        val shift = focusedBottom - parentBottom
        if (shift > 0) {
            scrollView.smoothScrollBy(0, shift)
        }
    }
}
