package ixratro

import android.database.DataSetObserver
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.RtlViewPager
import androidx.viewpager.widget.PagerAdapter

// Wraps an adapter and mirrors its page positions while the pager is right-to-left.
class IxraTroAdapter(
    val pager: RtlViewPager,
    adapter: PagerAdapter
) : PagerAdapter() {

    val delegate: PagerAdapter = adapter

    init {
        // The delegate's changes are re-announced through this wrapper by way of
        // notifyDelegateDataSetChanged.
        adapter.registerDataSetObserver(DelegateDataObserver(this))
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        return if (pager.isRtl) {
            // With count == 5, position 0 maps to 4 and 4 to 0. count is the delegate's value, so both
            // sides agree.
            val reversedPosition = count - position - 1
            delegate.instantiateItem(container, reversedPosition)
        } else {
            delegate.instantiateItem(container, position)
        }
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        // Mirrored exactly as in instantiateItem, so the delegate sees one object at one position throughout.
        if (pager.isRtl) {
            val reversedPosition = count - position - 1
            delegate.destroyItem(container, reversedPosition, `object`)
        } else {
            delegate.destroyItem(container, position, `object`)
        }
    }

    /**
     * Calls that take no position pass straight through unmirrored.
     */
    override fun startUpdate(container: ViewGroup) {
        delegate.startUpdate(container)
    }

    override fun finishUpdate(container: ViewGroup) {
        delegate.finishUpdate(container)
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return delegate.isViewFromObject(view, `object`)
    }

    override fun getCount(): Int {
        return delegate.getCount()
    }

    override fun getPageTitle(position: Int): CharSequence? {
        // Titles and page widths follow the mirrored order too.
        return if (pager.isRtl) {
            val reversedPosition = count - position - 1
            delegate.getPageTitle(reversedPosition)
        } else {
            delegate.getPageTitle(position)
        }
    }

    override fun getPageWidth(position: Int): Float {
        return if (pager.isRtl) {
            val reversedPosition = count - position - 1
            delegate.getPageWidth(reversedPosition)
        } else {
            delegate.getPageWidth(position)
        }
    }

    override fun getItemPosition(`object`: Any): Int {
        var position = delegate.getItemPosition(`object`)
        if (pager.isRtl) {
            // -1 and -2 are the "unchanged" and "none" markers; both become "none" when mirrored.
            position = if (position != -1 && position != -2) {
                // With count == 5 a delegate result of 1 becomes 3.
                count - position - 1
            } else {
                -2
            }
        }
        // When pager.isRtl is false the delegate's value is returned as is, -1 included.
        return position
    }

    override fun saveState(): Parcelable? {
        return delegate.saveState()
    }

    override fun restoreState(state: Parcelable?, loader: ClassLoader?) {
        delegate.restoreState(state, loader)
    }

    override fun registerDataSetObserver(observer: DataSetObserver) {
        delegate.registerDataSetObserver(observer)
    }

    override fun unregisterDataSetObserver(observer: DataSetObserver) {
        delegate.unregisterDataSetObserver(observer)
    }

    override fun notifyDataSetChanged() {
        delegate.notifyDataSetChanged()
    }

    @Suppress("DEPRECATION")
    override fun startUpdate(container: View) {
        delegate.startUpdate(container)
    }

    @Suppress("DEPRECATION")
    override fun instantiateItem(container: View, position: Int): Any {
        // The View-container overloads use the same mirroring as the ViewGroup ones.
        return if (pager.isRtl) {
            val reversedPosition = count - position - 1
            delegate.instantiateItem(container, reversedPosition)
        } else {
            delegate.instantiateItem(container, position)
        }
    }

    @Suppress("DEPRECATION")
    override fun setPrimaryItem(container: View, position: Int, obj: Any) {
        if (pager.isRtl) {
            val reversedPosition = count - position - 1
            delegate.setPrimaryItem(container, reversedPosition, obj)
        } else {
            delegate.setPrimaryItem(container, position, obj)
        }
    }

    override fun setPrimaryItem(container: ViewGroup, position: Int, obj: Any) {
        if (pager.isRtl) {
            val reversedPosition = count - position - 1
            delegate.setPrimaryItem(container, reversedPosition, obj)
        } else {
            delegate.setPrimaryItem(container, position, obj)
        }
    }

    @Suppress("DEPRECATION")
    override fun destroyItem(container: View, position: Int, `object`: Any) {
        if (pager.isRtl) {
            val reversedPosition = count - position - 1
            delegate.destroyItem(container, reversedPosition, `object`)
        } else {
            delegate.destroyItem(container, position, `object`)
        }
    }

    @Suppress("DEPRECATION")
    override fun finishUpdate(container: View) {
        delegate.finishUpdate(container)
    }

    fun notifyDelegateDataSetChanged() {
        // Uses super.notifyDataSetChanged(), because notifyDataSetChanged() hands the call back to the delegate, and the observer
        // registered on the delegate calls this method again.
        super.notifyDataSetChanged()
    }

}
