/*
 * A pager that users cannot swipe or drive with keys: touch, intercept and key handling all return
 * false, so pages change only through code. Its vertical flag comes from android:orientation and
 * switches between a stacking page transformer with no overscroll and the default horizontal look.
 */
package androidx.viewpager.widget

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.MotionEvent
import com.sellerex.id.R
import ixratro.StackPageTransformer

class FlowPager @JvmOverloads constructor(
    context: Context
    , attrs: AttributeSet? = null
    , defStyleAttr: Int = 0
) : RtlViewPager(context, attrs) {

    var vertical: Boolean = false
        set(value) {
            // Only a real change swaps the transformer and the overscroll mode.
            if(field != value) {
                field = value
                if(field) {
                    setPageTransformer(true, StackPageTransformer())
                    overScrollMode = OVER_SCROLL_NEVER
                } else {
                    setPageTransformer(false, null)
                    overScrollMode = OVER_SCROLL_ALWAYS
                }
            }
        }

    init {
        context.theme.obtainStyledAttributes(attrs, R.styleable.FlowPager, defStyleAttr, 0).run {
            try {
                // An orientation value of 1 (vertical) turns vertical on. A missing attribute
                // reads as 0, which is horizontal.
                vertical = getInteger(R.styleable.FlowPager_android_orientation, 0) == 1
            } finally {
                recycle()
            }
        }
    }

    override fun canScrollHorizontally(direction: Int): Boolean = if (vertical) false else super.canScrollHorizontally(direction)

    /**
     * ViewPager still scrolls horizontally underneath, so in vertical mode the vertical check
     * answers with the horizontal one.
     */
    override fun canScrollVertically(direction: Int): Boolean = if (vertical) super.canScrollHorizontally(direction) else super.canScrollVertically(direction)

    override fun onTouchEvent(ev: MotionEvent?): Boolean = false

    override fun executeKeyEvent(event: KeyEvent): Boolean = false

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean = false
}
