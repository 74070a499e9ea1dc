/*
 * Extends ViewPager so that, under a right-to-left layout, page positions run mirrored. The
 * caller's adapter is wrapped in IxraTroAdapter and its listeners in RtlPageChangeListener.
 * getCurrentItem and setCurrentItem map each index with count - index - 1. rtlMode follows the
 * layout direction and is kept across recreation through SavedState.
 */
package androidx.viewpager.widget

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.View
import com.sellerex.id.R
import com.sellerex.id.util.KParcelable
import ixratro.RtlPageChangeListener
import ixratro.IxraTroAdapter
import ixratro.RtlSavedStateCreator
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.roundToInt
import kotlin.math.sin

open class RtlViewPager(
    context: Context
    , attrs: AttributeSet?
) : ViewPager(context, attrs) {

    var rtlMode: Int = RTL_MODE_LTR

    /**
     * Maps each caller listener to its wrapper, so that removal can find the wrapper that was
     * actually registered.
     */
    private val listenerWrappers = hashMapOf<OnPageChangeListener, RtlPageChangeListener>()

    var transitionDuration: Int = 400

    val isRtl get() = rtlMode == RTL_MODE_RTL

    /**
     * The adapter the pager itself holds: the wrapper that mirrors the positions.
     */
    internal val wrappedAdapter: PagerAdapter? get() = super.getAdapter()

    init {
        context.theme.obtainStyledAttributes(attrs, R.styleable.RtlViewPager, 0, 0).run {
            try {
                transitionDuration = getInteger(R.styleable.RtlViewPager_transitionDuration, 400)
            } finally {
                recycle()
            }
        }
    }

    /**
     * When no velocity is given, it derives one from half the content width divided by
     * transitionDuration. A longer duration therefore gives a slower scroll, and a wider page
     * gives a faster one.
     */
    override fun smoothScrollTo(x: Int, velocity: Int) {
        val v = when {
            abs(velocity) > 0 -> velocity
            else -> {
                // Without a velocity, derive one from half the page width and the transition duration
                val halfWidth = ((measuredWidth - paddingLeft - paddingRight) / 2).toFloat()
                (4_000 * (sin(0.23561947f) * halfWidth + halfWidth) / transitionDuration).roundToInt()
            }
        }
        super.smoothScrollTo(x, v)
    }

    /**
     * The pager sees only the wrapper, which receives the pager and the caller's listener.
     */
    override fun addOnPageChangeListener(listener: OnPageChangeListener) {
        val wrapper = RtlPageChangeListener(this, listener)
        listenerWrappers[listener] = wrapper
        super.addOnPageChangeListener(wrapper)
    }

    override fun setOnPageChangeListener(listener: OnPageChangeListener) {
        super.setOnPageChangeListener(RtlPageChangeListener(this, listener))
    }

    /**
     * Callers pass and get back their own adapter, while the pager holds the mirroring wrapper.
     * Resetting to logical item 0 in RTL mode selects internal item count - 1.
     */
    override fun setAdapter(adapter: PagerAdapter?) {
        super.setAdapter(adapter?.let{ IxraTroAdapter(this, it) })
        currentItem = 0
    }

    override fun getAdapter(): PagerAdapter? {
        // Returns null when the pager holds no adapter, or when the adapter it holds is not the
        // wrapper.
        return (super.getAdapter() as? IxraTroAdapter)?.delegate
    }

    override fun getCurrentItem(): Int {
        val current = super.getCurrentItem()
        // With 4 pages in RTL mode, internal item 0 is reported as 3, and internal item 3 as 0.
        return if (super.getAdapter() != null && isRtl) super.getAdapter()!!.count - current - 1 else current
    }

    /**
     * This is the reverse of getCurrentItem's mapping. Without an adapter, or in LTR mode, the
     * index passes through unchanged.
     */
    override fun setCurrentItem(item: Int) = super.setCurrentItem(
        if (super.getAdapter() != null && isRtl) super.getAdapter()!!.count - item - 1 else item
    )

    /**
     * populate receives the internal index, already mirrored by setCurrentItem.
     */
    override fun populate(pos: Int) = super.populate(
        pos
    )

    override fun removeOnPageChangeListener(listener: OnPageChangeListener) {
        // A listener that was never added through addOnPageChangeListener is ignored.
        listenerWrappers.remove(listener)?.run {
            super.removeOnPageChangeListener(this)
        }
    }

    override fun onSaveInstanceState(): Parcelable {
        val parentState = super.onSaveInstanceState()
        // The parent state must be a ViewPager.SavedState, or the cast throws.
        return SavedState(parentState as ViewPager.SavedState, rtlMode)
    }

    override fun onRestoreInstanceState(state: Parcelable) {
        // States that are not this class's own go to ViewPager unchanged.
        if (state !is SavedState) {
            super.onRestoreInstanceState(state)
            return
        }
        // rtlMode is restored before the parent state, so that position mapping uses the saved
        // direction.
        rtlMode = state.rtlMode
        super.onRestoreInstanceState(state.superState)
    }

    override fun onRtlPropertiesChanged(layoutDirection: Int) {
        super.onRtlPropertiesChanged(layoutDirection)

        val currentRtlMode = when (layoutDirection) {
            View.LAYOUT_DIRECTION_RTL -> RTL_MODE_RTL
            else -> RTL_MODE_LTR
        }
        if (currentRtlMode != rtlMode) {
            var currentPagePosition = 0
            val pagerAdapter = super.getAdapter()
            if (pagerAdapter != null) {
                // The logical item is read while the old mode still applies. For example, with 4
                // pages in LTR mode, logical item 1 is read here and later set again as internal
                // item 2 in RTL mode.
                currentPagePosition = currentItem
            }

            // The wrapping adapter reads the rtl mode to map positions
            rtlMode = currentRtlMode

            if (pagerAdapter != null) {
                // Refresh the pages for the new direction and restore the current page
                pagerAdapter.notifyDataSetChanged()
                // This runs after rtlMode changes, so the same logical page is mapped with the new
                // direction.
                currentItem = currentPagePosition
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // With an unspecified height, each child is measured freely and the tallest one fixes an
        // exact height. For example, children of 200 and 350 pixels give 350.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            val childCount = getChildCount()
            var totalHeight = 0
            for (i in 0 until childCount) {
                getChildAt(i).run {
                    measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
                    totalHeight = max(totalHeight, measuredHeight)
                }
            }
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(totalHeight, MeasureSpec.EXACTLY))
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }


    class SavedState(val superState: Parcelable?,val rtlMode: Int): KParcelable {

        /**
         * Reads its fields in the order writeToParcel writes them. When no loader is given, it
         * falls back to this class's loader.
         */
        constructor(parcel: Parcel,
                    loader: ClassLoader?) :
                this(parcel.readParcelable<Parcelable>(loader ?: SavedState::class.java.classLoader), parcel.readInt())


        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeParcelable(superState, flags)
            dest.writeInt(rtlMode)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.ClassLoaderCreator<SavedState> = RtlSavedStateCreator()
        }
    }

    companion object {
        const val RTL_MODE_LTR = 0
        const val RTL_MODE_RTL = 1

        const val NO_FLAGS = 0x00000000
    }
}
