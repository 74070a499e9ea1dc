package ixratro

import androidx.core.view.ViewCompat
import android.view.View
import androidx.viewpager.widget.ViewPager

class StackPageTransformer : ViewPager.PageTransformer {

    // Pages outside (-1, 1) are hidden; the visible page is held in place horizontally
    // and slides vertically instead, in the opposite direction for right-to-left layouts.
    override fun transformPage(page: View, position: Float) {
        val w = page.width
        val h = page.height
        when {
            position <= -1 -> page.alpha = 0f
            position < 1 -> {
                page.alpha = 1f;
                // Cancels the horizontal slide: width 400 at position 0.5 gives translationX -200,
                // keeping the page in place.
                page.translationX = w * -position
                val isRtl = ViewCompat.getLayoutDirection(page) == View.LAYOUT_DIRECTION_RTL
                val ratio = if (isRtl) -1 else 1
                // Height 800 at position 0.5 gives 400, or -400 when the layout direction is RTL.
                page.translationY = ratio * h * position
            }
            else -> page.alpha = 0f
        }
    }

}
