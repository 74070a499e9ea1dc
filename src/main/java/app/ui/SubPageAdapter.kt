/*
 * Backs a pager with a list of tab descriptions. Pages are fragments built by reflection from each
 * tab's class, and titles are localized strings. onPageSelected receives the primary page's view
 * whenever it changes.
 */
package app.ui

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.sellerex.id.SupercellId

class SubPageAdapter(
    fragmentManager: FragmentManager,
    var tabs: List<SubPageTabData>,
    val onPageSelected: (View?) -> Unit
) : FragmentStatePagerAdapter(fragmentManager) {

    var currentView: View? = null

    override fun getCount(): Int {
        return tabs.size
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return SupercellId.sharedServices.localeManager.getString(tabs[position].titleKey)
    }

    override fun setPrimaryItem(container: ViewGroup, position: Int, `object`: Any) {
        super.setPrimaryItem(container, position, `object`)
        val fragmentObject = `object` as? Fragment
        val m: View? = fragmentObject?.view
        // Views are compared so that repeated calls for the same page fire onPageSelected only
        // once; a fragment with no view yet reports null.
        if (m != currentView) {
            currentView = m
            onPageSelected(m)
        }
    }

    override fun getItem(position: Int): Fragment {
        return tabs[position].fragmentClass.newInstance()
    }
}
