/*
 * Tab strip whose tabs all use one custom layout. Each tab is titled through the two lookup
 * lambdas by its index, its title colour marks whether it is selected, and the indicator colour
 * reflects how many pages exist. Linking a pager stores it before the base class builds tabs, so
 * each tab added during that step is coloured against the pager's current item, and the selection
 * listener is attached once per link. resetViewPager drops the link and appends one fresh tab.
 */
package com.sellerex.id.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import app.changeemail.MultiActionClickListener
import com.google.android.material.tabs.TabLayout
import com.sellerex.id.R
import app.image.setTextKeyWithOptions
class SubPageTabLayout : TabLayout {
    /**
     * Both lookups default to returning null, so a tab gets no title text until they are set; they
     * are read only when a tab is added.
     */
    var getTitleKey: (Int) -> String? = { null }
    var getTitleReplacements: (Int) -> Map<String, String>? = { null }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun addTab(tab: Tab, index: Int, first: Boolean) {
        super.addTab(tab, index, first)
        tab.setCustomView(R.layout.subpage_tab_button)
        tab.customView?.let { view ->
            val title = getTitleKey.invoke(index)
            if (title != null) {
                view.findViewById<TextView>(R.id.tab_title)
                        .setTextKeyWithOptions(title, getTitleReplacements.invoke(index) ?: emptyMap())
            }
        }
        (tab.view as? View)?.let {
            it.isSoundEffectsEnabled = false
            it.setOnClickListener(MultiActionClickListener(this, 2))
        }
        // Elvis binds tighter than ==, so without a pager the tab at index 0 is coloured as
        // selected: adding tabs 0 and 1 gives black, then gray40.
        setTabTextSelected(tab, index == viewPager?.currentItem ?: DEFAULT_TAB_INDEX)
        updateIndicatorColor()
    }

    private var viewPager: ViewPager? = null
    private val pagerChangeListener = SubPageTabSelectionListener(this)

    override fun setupWithViewPager(viewPager: ViewPager?, autoRefresh: Boolean) {
        // Assigned before super links the pager, so the addTab calls made while tabs are built
        // already see its current item.
        this.viewPager = viewPager
        super.setupWithViewPager(viewPager, autoRefresh)
        // Removing first keeps the listener from being added twice when the layout is linked more
        // than once.
        removeOnTabSelectedListener(pagerChangeListener)
        addOnTabSelectedListener(pagerChangeListener)
        updateIndicatorColor()
    }

    fun updateIndicatorColor() {
        val viewPager = viewPager
        // No pager, or an adapter count of exactly 1, gives gray91; a null adapter or a count of 0
        // or 2 gives black.
        if (viewPager == null || viewPager.adapter?.count == 1) {
            setSelectedTabIndicatorColor(ContextCompat.getColor(context, R.color.gray91))
        } else {
            setSelectedTabIndicatorColor(ContextCompat.getColor(context, R.color.black))
        }
    }

    fun setTabTextSelected(tab: Tab, selected: Boolean) {
        tab.customView?.run { findViewById<TextView>(R.id.tab_title).setTextColor(ContextCompat.getColor(context, if (selected) R.color.black else R.color.gray40)) }
    }

    fun resetViewPager() {
        viewPager = null
        super.setupWithViewPager(null)
        removeOnTabSelectedListener(pagerChangeListener)
        // Selection is requested for the new tab only when the strip holds no tabs.
        addTab(newTab(), tabCount, tabCount == 0)
    }

    companion object {
        private const val DEFAULT_TAB_INDEX = 0
    }
}
