/*
 * Runs on each scroll of the pager it is attached to and drives the image pager inside the
 * fragment's view from the same fractional position. It sets the image pager's scrollX directly
 * and, for every child page, sets the scale and vertical offset of that page's R.id.image view.
 * Nothing is stored between calls, so each callback recomputes everything from position and
 * offset.
 */
package tutorial

import android.widget.ImageView
import androidx.viewpager.widget.FlowPager
import app.layout.LayoutDirection
import com.android.billingclient.api.DisplayDensity
import com.sellerex.id.R
import androidx.viewpager.widget.ViewPager.SimpleOnPageChangeListener as PageChangeListener

// Scrolls the image pager along with the content pager; the centred image grows and rises, the others stay small.
class ImagePagerScaleListener(private val fragment: TutorialFragment): PageChangeListener() {

    override fun onPageScrolled(position: Int, offset: Float, offsetPixels: Int) {
        // Returns silently when the fragment has no view yet or the layout lacks the image pager.
        val root = fragment.view ?: return
        val imagePager = root.findViewById<FlowPager>(R.id.imagePager) ?: return
        val translationAmount = -20 * DisplayDensity.scale
        val dir = LayoutDirection.getDirection(imagePager)
        // Whole page index plus the fraction scrolled, negated when LayoutDirection.getDirection
        // returns 1, so the scrollX below then runs the other way.
        val floatPosition = (position + offset) * if (dir == 1) -1 else 1
        val roundedPosition = Math.rint(floatPosition.toDouble()).toFloat()
        // Distance to the nearest whole page divided by 0.5, which is 0 when settled and 1 halfway
        // between pages. Example: position 1 and offset 0.25 give 1.25, rounded to 1, so yOffset
        // is 0.5, the scale is 0.85 and the image rises by half of translationAmount.
        val yOffset = Math.abs(floatPosition - roundedPosition) / 0.5f
        val normalImageScale = 1.0f - 0.3f * yOffset
        val imageScale = 0.7f
        imagePager.scrollX = (imagePager.width * floatPosition).toInt()
        for (i in 0 until imagePager.childCount) {
            val page = imagePager.getChildAt(i)

            // Only the child whose index equals the nearest page gets the interpolated values.
            // Halfway between pages it reaches 0.7 and the full translationAmount, which matches
            // the values every other child gets.
            if (i == Math.abs(roundedPosition.toInt())) {
                page.findViewById<ImageView>(R.id.image)?.scaleX = normalImageScale
                page.findViewById<ImageView>(R.id.image)?.scaleY = normalImageScale
                page.findViewById<ImageView>(R.id.image)?.translationY = yOffset * translationAmount

            } else {
                page.findViewById<ImageView>(R.id.image)?.scaleX = imageScale
                page.findViewById<ImageView>(R.id.image)?.scaleY = imageScale
                page.findViewById<ImageView>(R.id.image)?.translationY = translationAmount

            }
        }
    }
}
