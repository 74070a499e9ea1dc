package com.sellerex.id.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import app.image.setSrcKey
import app.image.setTextKey
import app.ui2.DismissAction
import colorutil.ColorResolver
import com.google.android.material.tabs.TabLayout
import com.sellerex.id.R
import login.ui.ViewFilterLambda

/**
 * Tab layout that builds each tab from flat_tab_button and takes titles and icons from per-index
 * key lambdas.
 */
class FlatTabLayout : TabLayout {

    var viewPager: ViewPager? = null

    /**
     * A lambda that returns null leaves that title or icon as it is.
     */
    var getTitleKey: (Int) -> String? = ViewFilterLambda.NO_OP
    var getIconKey: (Int) -> String? = DismissAction.NO_OP
    var getIconDisabledKey: (Int) -> String? = NoOpIntConsumerB

    private val pageChangeListener = FlatTabSelectionListener(this)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0) {
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
    }

    final override fun b(tab: Tab, tabIndex: Int, pageValue: Boolean) {
        super.b(tab, tabIndex, pageValue)

        tab.a(R.layout.flat_tab_button)

        val tabView = tab.e

        if(tabView != null) {
            getTitleKey(tabIndex)?.let { key ->
                tabView.findViewById<TextView>(R.id.tab_title).setTextKey(key, null)
            }
        }

        val tabView2 = tab.h as? View

        if(tabView2 != null) {
            // Every tab shares one click listener, and its click sound is turned off.
            tabView2.isSoundEffectsEnabled = false
            tabView2.setOnClickListener(TabClickListener.TAB_CLICK_LISTENER)
        }

        // With no pager set, the comparison with null is false, so the tab starts unselected.
        val selected = viewPager?.currentItem == tabIndex
        updateTabState(tab, selected)
    }

    final override fun n(viewPager: ViewPager, populateFromPagerAdapter: Boolean) {
        this.viewPager = viewPager
        o(viewPager, true, false)

        j(pageChangeListener)
        a(pageChangeListener)
    }

    fun updateTabState(tab: Tab, selected: Boolean) {
        tab.e?.let { view ->
            val titleView = view.findViewById<TextView>(R.id.tab_title)
            // Selected tabs are black, and others gray40.
            titleView.setTextColor(ColorResolver.getColor(view.context, if(selected) R.color.black else R.color.gray40))

            (if (selected) getIconKey else getIconDisabledKey)(tab.d)?.let { key ->
                val imageView = view.findViewById<EdgeAntialiasingImageView>(R.id.tab_icon)
                imageView.setSrcKey(key, true)
            }
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
