/*
 * Hosts a paged flow: subclasses supply page factories, and once the activity is created a
 * TabPagerAdapter over the child fragment manager is set on the FlowPager together with a
 * page-change listener. View lookups go through a per-instance id cache. The cache is emptied
 * whenever the view is destroyed, which matters because the instance itself is retained. The
 * nested entry type fixes the head class and the vertical layout math for every flow screen.
 */
package app.ui2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.FlowPager
import app.ui2.FlowHeadFragment
import com.android.billingclient.api.DisplayDensity
import com.sellerex.id.R
import com.sellerex.id.ui.MainActivity

abstract class FlowFragment : ScrollToolbarFragment() {

    abstract class BackStackEntry : BackStack.Entry() {

        override fun getTargetClass(mainActivity: MainActivity): Class<out ScrollToolbarFragment> =
            FlowHeadFragment::class.java

        /**
         * Joins the entry's fragment name and its target class with a dollar sign, so flows that
         * share FlowHeadFragment still get distinct target names.
         */
        final override fun getTargetFragmentName(mainActivity: MainActivity) =
            "${getFragmentName()}\$${getTargetClass(mainActivity)}"

        /**
         * Places the content 410 dp above the bottom of the space between the insets, kept between
         * 70 dp and a fifth of that space. For example, a 2000 px display with 100 px insets at
         * density 2 gives 1800 available and top 980, which is clamped to 360 and returned as 460.
         */
        final override fun getContentTop(mainActivity: MainActivity, displayHeight: Int, topInset: Int, bottomInset: Int): Int {
            val available = (displayHeight - topInset - bottomInset).toFloat()
            val density = DisplayDensity.scale
            var top = available - 410 * density
            val minTop = 70 * density
            val maxTop = available * 0.2f
            if (top.compareTo(minTop) < 0) {
                top = minTop
            } else if (top.compareTo(maxTop) > 0) {
                top = maxTop
            }
            return androidx.lifecycle.q0_2.i(top) + topInset
        }

        /**
         * The offset is the available height less 380 dp, clamped to 100–180 dp. With 1800 px at
         * density 2 this is 1040, clamped to 360, plus the 100 px inset gives 460. A short 600 px
         * area gives -160, which is raised to 200.
         */
        final override fun getSheetOffset(mainActivity: MainActivity, displayHeight: Int, topInset: Int, bottomInset: Int): Int {
            val density = DisplayDensity.scale
            var offset = (displayHeight - topInset - bottomInset) - 380 * density
            val minOffset = 100 * density
            val maxOffset = 180 * density
            if (offset.compareTo(minOffset) < 0) {
                offset = minOffset
            } else if (offset.compareTo(maxOffset) > 0) {
                offset = maxOffset
            }
            return androidx.lifecycle.q0_2.i(offset) + topInset
        }
    }

    companion object {
        const val defaultPage = 0
    }

    var viewCache: HashMap<Int, View?>? = null

    /**
     * Memoizes lookups in the fragment's view by id. A null result is stored but looked up again
     * on the next call. Without a view the method returns null and caches nothing.
     */
    open fun findCachedView(id: Int): View? {

        if (viewCache == null) {
            viewCache = HashMap()
        }

        var view = viewCache!![id]

        if (view == null) {
            view = (this.view ?: return null).findViewById(id)
            viewCache!![id] = view
        }

        return view
    }

    abstract fun createPageProviders(): Array<() -> BaseFocusableFragment>

    /**
     * The head is whichever fragment in fragmentManager sits in R.id.head and is a
     * FlowHeadFragment. It is null when detached or when none matches.
     * The latest added is taken: while a flow enters, the previous flow's head is still fading out.
     */
    val headFragment: FlowHeadFragment?
        get() {
            val manager = fragmentManager ?: return null
            val headsInManager = manager.fragments.filter { it.id == R.id.head }
            return headsInManager.filterIsInstance<FlowHeadFragment>().lastOrNull()
        }

    open fun showNextPage() {
        val vp = findCachedView(R.id.flowPager) as FlowPager?
        vp?.let { pager ->
            pager.currentItem += 1
        }
    }

    /**
     * Skips hiding only when some view has focus and the predicate accepts it. A null predicate
     * always hides the keyboard when an activity is attached.
     */
    fun hideKeyboardUnless(shouldIgnore: ((View) -> Boolean)?) {
        val view = activity?.currentFocus
        if (view != null && shouldIgnore != null && shouldIgnore(view)) {
            return
        }
        activity?.let {
            it.hideKeyboard()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val pages = createPageProviders()
        val adapter = TabPagerAdapter(childFragmentManager, pages)
        (findCachedView(R.id.flowPager) as FlowPager).adapter = adapter
        (findCachedView(R.id.flowPager) as FlowPager).addOnPageChangeListener(
            FlowPageChangeListener(
                this,
                adapter
            )
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The instance outlives view recreation, so viewCache must be cleared in onDestroyView, or
        // it would hand back views from the old hierarchy.
        retainInstance = true
    }

    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) : View? {
        return inflater.inflate(R.layout.fragment_flow, container, false)
    }

    override fun onDestroy() {
        hideKeyboardUnless(null)

        super.onDestroy()
    }

    final override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // When restored on the first page, sets head progress to that page and calls onPageSelected on
        // the fragment the adapter creates for it.
        if ((findCachedView(R.id.flowPager) as FlowPager).currentItem == defaultPage) {
            val headFragment = headFragment
            headFragment?.updateProgress(defaultPage)
            val adapter = (findCachedView(R.id.flowPager) as FlowPager).adapter
            (adapter as? TabPagerAdapter)?.getItem(defaultPage).let {
                (it as? BaseFocusableFragment)?.onPageSelected()
            }
        }
    }

    override fun onContentReset() {
        viewCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        onContentReset()
    }
}
