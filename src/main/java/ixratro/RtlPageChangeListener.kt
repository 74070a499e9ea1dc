package ixratro

import androidx.viewpager.widget.RtlViewPager
import androidx.viewpager.widget.ViewPager

// Hands page callbacks to the wrapped listener in mirrored positions while the pager is right-to-left.
class RtlPageChangeListener(
    val pager: RtlViewPager,
    val mListener: ViewPager.OnPageChangeListener
) : ViewPager.OnPageChangeListener {

    override fun onPageScrollStateChanged(state: Int) {
        mListener.onPageScrollStateChanged(state)
    }

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {
        val width = pager.width
        val adapter = pager.wrappedAdapter
        var currentPosition = position
        var offset = positionOffset
        var offsetPixels = positionOffsetPixels
        // With a null adapter, or pager.isRtl false, the values pass through unchanged.
        if (pager.isRtl && adapter != null) {
            val count = adapter.count
            val pagerWidth = width.toFloat()
            // Example: count 5, width 1000, every page width 1.0, position 1 and offsetPixels 300 start
            // remaining at 300.
            var remaining = offsetPixels + ((1 - adapter.getPageWidth(currentPosition)) * pagerWidth).toInt()
            // Steps forward, subtracting each later page's share of the width: remaining 300 drops
            // to -700 at position 2.
            while (currentPosition < count && remaining > 0) {
                currentPosition++
                remaining -= (adapter.getPageWidth(currentPosition) * pagerWidth).toInt()
            }
            // The example reports position 5 - 2 - 1 = 2, offsetPixels 700 and offset 0.7.
            currentPosition = count - currentPosition - 1
            offsetPixels = -remaining
            offset = offsetPixels / (adapter.getPageWidth(currentPosition) * pagerWidth)
        }
        mListener.onPageScrolled(currentPosition, offset, offsetPixels)
    }

    override fun onPageSelected(position: Int) {
        val adapter = pager.wrappedAdapter
        // A null adapter leaves the position unmirrored.
        val reversedPosition = if (pager.isRtl && adapter != null) {
            adapter.count - position - 1
        } else {
            position
        }
        mListener.onPageSelected(reversedPosition)
    }

}
