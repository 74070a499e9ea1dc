package ixratro

import androidx.viewpager.widget.RtlViewPager
import ixratro.s_2

// Hands page callbacks to the wrapped listener in mirrored positions while the pager is right-to-left.
class RtlPageChangeListener(
    val pager: RtlViewPager,
    val mListener: s_2
) : s_2 {

    override fun c(state: Int) {
        mListener.c(state)
    }

    override fun b(
        positionOffset: Float,
        position: Int,
        positionOffsetPixels: Int
    ) {
        val width = pager.width
        val adapter = RtlViewPager.C(pager)
        var currentPosition = position
        var offset = positionOffset
        var offsetPixels = positionOffsetPixels
        // With a null adapter, or pager.D() false, the values pass through unchanged.
        if (pager.D() && adapter != null) {
            val count = adapter.e()
            val pagerWidth = width.toFloat()
            // Example: count 5, width 1000, every h 1.0, position 1 and offsetPixels 300 start
            // remaining at 300.
            var remaining = offsetPixels + ((1 - adapter.h(currentPosition)) * pagerWidth).toInt()
            // Steps forward, subtracting each later page's share of the width: remaining 300 drops
            // to -700 at position 2.
            while (currentPosition < count && remaining > 0) {
                currentPosition++
                remaining -= (adapter.h(currentPosition) * pagerWidth).toInt()
            }
            // The example reports position 5 - 2 - 1 = 2, offsetPixels 700 and offset 0.7.
            currentPosition = count - currentPosition - 1
            offsetPixels = -remaining
            offset = offsetPixels / (adapter.h(currentPosition) * pagerWidth)
        }
        mListener.b(offset, currentPosition, offsetPixels)
    }

    override fun d(position: Int) {
        val adapter = RtlViewPager.C(pager)
        // A null adapter leaves the position unmirrored.
        val reversedPosition = if (pager.D() && adapter != null) {
            adapter.e() - position - 1
        } else {
            position
        }
        mListener.d(reversedPosition)
    }

}
