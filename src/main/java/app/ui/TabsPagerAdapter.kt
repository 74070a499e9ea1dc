/*
 * Builds pager pages from a mutable tab list, creating each fragment by reflection from its class.
 * Page identity follows the fragment class, so after the tabs change, pages whose class remains
 * are kept and others are dropped.
 */
package app.ui

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class TabsPagerAdapter(
    fm: FragmentManager,
    var tabs: List<TabData>
) : FragmentPagerAdapter(fm) {
    override fun getCount(): Int = tabs.size

    override fun getItemPosition(obj: Any): Int {
        val cls = obj.javaClass
        val tabIndex = tabs.indexOfFirst { it.fragmentClass == cls }
        return if (tabIndex == -1) POSITION_NONE else tabIndex
    }

    override fun getItem(position: Int): Fragment {
        val tab = tabs[position]
        // The tab's class must be non-null and have a public no-argument constructor, or this
        // throws.
        return tab.fragmentClass!!.newInstance()
    }

    /**
     * Ids come from the class hash, so a tab keeps its id when it moves to another position.
     */
    override fun getItemId(position: Int): Long = tabs[position].fragmentClass.hashCode().toLong()
}
