/*
 * Scrolls a ScrollView just far enough that a child view's bottom edge stays above a reserved
 * strip at the scroll view's bottom. Both positions are read in window coordinates, so the offset
 * is taken before the posted runnable runs.
 */
package app.ui

import android.view.View
import android.widget.ScrollView

class ScrollToViewRunnable(
    private val scrollView: ScrollView,
    private val view: View,
    private val maxViewHeight: Int
) : Runnable {
    /**
     * Scrolls only when the view's bottom lies below the scroll view's bottom, less padding,
     * maxViewHeight and 4 × DisplayDensity.scale.
     */
    override fun run() {
        // One two-element array serves both location reads; index 1 holds the y coordinate.
        val offsets = IntArray(2)
        view.getLocationInWindow(offsets)
        val viewTop = offsets[1]
        val viewBottom = view.height + viewTop
        scrollView.getLocationInWindow(offsets)
        val scrollTop = offsets[1]
        val absoluteBottom = scrollView.height + scrollTop - scrollView.paddingBottom - maxViewHeight - (4 * com.android.billingclient.api.DisplayDensity.scale).toInt()
        if (viewBottom > absoluteBottom) {
            // The scroll grows by the overshoot: viewBottom 900 against a limit of 800 scrolls 100
            // pixels further down.
            scrollView.smoothScrollTo(0, scrollView.scrollY + viewBottom - absoluteBottom)
        }
    }
}
