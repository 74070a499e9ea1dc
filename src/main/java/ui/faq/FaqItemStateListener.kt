/*
 * Rotates an FAQ row's arrow as the row expands or collapses and, while it expands, scrolls the
 * list to keep the row's bottom in view.
 */
package ui.faq

import android.view.View
import android.widget.ImageView
import androidx.core.view.ViewCompat
import androidx.core.widget.NestedScrollView
import com.sellerex.id.R
import com.sellerex.id.view.ExpandableState

class FaqItemStateListener(private val fragment: FaqFragment, private val itemRow: View) : (Float, ExpandableState) -> Unit {

    override fun invoke(progress: Float, state: ExpandableState) {
        val direction =  if (ViewCompat.getLayoutDirection(itemRow) == ViewCompat.LAYOUT_DIRECTION_RTL) -1.0f else 1.0f
        // At progress 0 the arrow sits at 90 degrees; at progress 1 it reaches -90 in
        // left-to-right layouts and 270 in right-to-left ones.
        val angle = (90.0f - 180.0f * progress * direction)
        val arrow = itemRow.findViewById<ImageView>(R.id.titleArrow)
        arrow.rotation = angle
        if (state == ExpandableState.EXPANDING) {
            val scrollView = fragment.findCachedView(R.id.faqScrollView) as NestedScrollView
            val row = itemRow
            val bottomPadding = fragment.findCachedView(R.id.faqContainer)!!.paddingBottom
            // Posting runs the scroll later on the UI thread, after this callback has returned.
            scrollView.post(ScrollToExpandedRunnable(scrollView, row, bottomPadding, progress))
        }
    }
}
