/*
 * Hosts a one-tab pager holding MessagesFragment inside the tabbed body layout and gives the
 * scroll-toolbar base class its content wrapper and scroll view. When the pager adapter reports a
 * page view, it is stored and the scroll listeners are bound again, so getScrollView returns the
 * latest page's view.
 */
package app.messages

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.widget.NestedScrollView
import androidx.viewpager.widget.FlowPager
import app.ui.SubPageAdapter
import app.ui.SubPageTabData
import app.ui2.HeadFragment
import app.ui2.ScrollToolbarFragment
import com.sellerex.id.R
import com.sellerex.id.view.SubPageTabLayout

/**
 * Body of the messages screen: the messages page in the tabbed body layout, laid out like the
 * settings screen's SettingsTabsFragment.
 */
class FriendsTabsFragment : ScrollToolbarFragment() {
    /**
     * Set by the pager adapter's callback; null until a page reports one, or when the page view is
     * not a NestedScrollView.
     */
    var currentScrollView: NestedScrollView? = null

    override fun onStart() {
        super.onStart()
        // The head marks its messages button (tab index -2) as selected.
        fragmentManager?.fragments
            ?.filter { it.id == R.id.head }
            ?.filterIsInstance<HeadFragment>()
            ?.firstOrNull()
            ?.selectTab(-2)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_body_tabs, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val adapter = SubPageAdapter(childFragmentManager, listOf(MESSAGES_TAB)) {
            currentScrollView = it as? NestedScrollView
            bindScrollListeners(true)
        }
        val pager = view.findViewById<FlowPager>(R.id.tab_pager)
        pager?.adapter = adapter

        val tabLayout = view.findViewById<SubPageTabLayout>(R.id.toolbar_tabs)
        if (tabLayout != null) {
            // Titles are looked up by position in the adapter's tab list; an out-of-range position
            // gives null.
            tabLayout.getTitleKey = { position -> adapter.tabs.getOrNull(position)?.titleKey }
            tabLayout.setupWithViewPager(pager, false)
        }
    }

    override fun getContentView(): View? {
        return view?.findViewById<FrameLayout>(R.id.toolbar_wrapper)
    }

    override fun getScrollView(): NestedScrollView? {
        return currentScrollView
    }

    companion object {
        val MESSAGES_TAB = SubPageTabData("account_messages_heading", MessagesFragment::class.java)
    }
}
