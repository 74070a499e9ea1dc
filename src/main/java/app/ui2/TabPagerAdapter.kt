/*
 * A pager adapter that builds one page per factory and keeps weak references to the pages it
 * instantiates, keyed by position.
 */
package app.ui2

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import java.lang.ref.WeakReference

class TabPagerAdapter(fm: FragmentManager, private val fragmentFactories: Array<out () -> BaseFocusableFragment>) : androidx.fragment.app.FragmentStatePagerAdapter(fm) {

    val pageRefs = mutableMapOf<Int, WeakReference<BaseFocusableFragment>>()

    override fun getCount(): Int {
        return fragmentFactories.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        return (super.instantiateItem(container, position) as BaseFocusableFragment).also {
            // Weak references do not keep pages alive once the state adapter drops them. A later
            // page at the same position overwrites the entry; entries are never removed.
            pageRefs[position] = WeakReference(it)
        }
    }

    override fun getItem(position: Int): Fragment {
        return fragmentFactories[position].invoke()
    }

}
