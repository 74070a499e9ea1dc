/*
 * Hosts the settings pages in a pager with toolbar tabs. onStart passes -1 to the sibling head
 * fragment's selectTab. onViewCreated builds the tab list and gives the adapter a SettingsCallback
 * with case 0. That callback writes the current page's scroll view into currentScrollView, which
 * getScrollView returns to the toolbar base class. The tab layout is then tied to the same pager.
 */
package app.profile.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.widget.NestedScrollView
import androidx.viewpager.widget.FlowPager
import app.image.AssetNameReference
import app.ui.SubPageAdapter
import app.ui.SubPageTabData
import app.ui2.HeadFragment
import app.ui2.ScrollToolbarFragment
import com.sellerex.id.R
import com.sellerex.id.SupercellId
import com.sellerex.id.view.SubPageTabLayout

class SettingsTabsFragment : ScrollToolbarFragment() {
    /**
     * Written by SettingsCallback case 0 and null until the adapter reports a page.
     */
    var currentScrollView: NestedScrollView? = null

    override fun onStart() {
        super.onStart()
        // The head fragment sits beside this one in the parent fragment manager
        val headFragment = fragmentManager?.fragments
            ?.filter { it.id == R.id.head }
            ?.filterIsInstance<HeadFragment>()
            ?.firstOrNull()
        headFragment?.selectTab(-1)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val childManager = childFragmentManager
        // With isDorbeVel only the account tab appears; otherwise the subscriptions tab follows
        // it.
        val tabs = if (SupercellId.sharedServices.configuration.isDorbeVel) {
            listOf(ACCOUNT_SETTINGS_TAB)
        } else {
            listOf(ACCOUNT_SETTINGS_TAB, SUBSCRIPTIONS_TAB)
        }

        val adapter = SubPageAdapter(childManager, tabs, SettingsCallback(this, 0))
        val pager = view.findViewById<FlowPager>(R.id.tab_pager)
        pager?.adapter = adapter

        val tabLayout = view.findViewById<SubPageTabLayout>(R.id.toolbar_tabs)
        if (tabLayout != null) {
            tabLayout.getTitleKey = { AssetNameReference(adapter, 1).invoke(it) as String? }
            tabLayout.setupWithViewPager(view.findViewById<FlowPager>(R.id.tab_pager), false)
        }
    }

    companion object {
        /**
         * Each tab pairs a heading key with the fragment class of its page.
         */
        val ACCOUNT_SETTINGS_TAB = SubPageTabData("account_settings_heading", GeneralSettingsFragment::class.java)
        val SUBSCRIPTIONS_TAB = SubPageTabData("account_settings_subscriptions_heading", SubscriptionsFragment::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_body_tabs, container, false)
    }

    override fun getContentView(): View? {
        // Returns null while the fragment has no view.
        return view?.findViewById<FrameLayout>(R.id.toolbar_wrapper)
    }

    override fun getScrollView(): NestedScrollView? {
        return currentScrollView
    }
}
