/*
 * A TabLayout whose tabs use the custom flat_tab_button view, taking title and icon keys per tab
 * from three replaceable lambdas. addTab sets the title once and the initial look, and
 * updateTabState switches text colour between black and gray40 and picks the enabled or disabled
 * icon key. setupWithViewPager keeps the pager for working out the selected tab and attaches
 * FlatTabSelectionListener.
 */
package com.sellerex.id.view

import androidx.core.content.ContextCompat
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import app.ui2.DismissAction
import com.google.android.material.tabs.TabLayout
import com.sellerex.id.R
import login.ui.ViewFilterLambda
import app.image.setTextKey
import app.image.setSrcKey
class FlatTabLayout : TabLayout {

    var viewPager: ViewPager? = null

    var getTitleKey: (Int) -> String? = DismissAction.NO_OP
    var getIconKey: (Int) -> String? = DismissAction.NO_OP
    var getIconDisabledKey: (Int) -> String? = DismissAction.NO_OP

    private val pageChangeListener = FlatTabSelectionListener(this)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0) {
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
    }

    final override fun addTab(tab: Tab, tabIndex: Int, pageValue: Boolean) {
        super.addTab(tab, tabIndex, pageValue)

        // The custom view must be set before the title lookup, since the title is looked up inside
        // it.
        tab.setCustomView(R.layout.flat_tab_button)

        val tabView = tab.customView

        if(tabView != null) {
            // A null key leaves the title text as inflated.
            getTitleKey(tabIndex)?.let { key ->
                tabView.findViewById<TextView>(R.id.tab_title).setTextKey(key, null)
            }
        }

        val tabView2 = tab.view as? View

        if(tabView2 != null) {
            tabView2.isSoundEffectsEnabled = false
            // Replaces the tab view's own click handling and turns off its click sound.
            tabView2.setOnClickListener(TabClickListener.TAB_CLICK_LISTENER)
        }

        // With no pager, currentItem is null and never equals the index, so the tab starts
        // unselected.
        val selected = viewPager?.currentItem == tabIndex
        updateTabState(tab, selected)
    }

    final override fun setupWithViewPager(viewPager: ViewPager?, populateFromPagerAdapter: Boolean) {
        this.viewPager = viewPager
        // Always passes true, so tabs are filled from the pager's adapter whatever the caller
        // asked.
        super.setupWithViewPager(viewPager, true)

        // Removing before adding keeps repeated setup calls from attaching the listener twice.
        removeOnTabSelectedListener(pageChangeListener)
        addOnTabSelectedListener(pageChangeListener)
    }

    fun updateTabState(tab: Tab, selected: Boolean) {
        tab.customView?.let { view ->
            val titleView = view.findViewById<TextView>(R.id.tab_title)
            titleView.setTextColor(ContextCompat.getColor(view.context, if(selected) R.color.black else R.color.gray40))

            (if (selected) getIconKey else getIconDisabledKey)(tab.position)?.let { key ->
                val imageView = view.findViewById<EdgeAntialiasingImageView>(R.id.tab_icon)
                imageView.setSrcKey(key, true)
            }
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
