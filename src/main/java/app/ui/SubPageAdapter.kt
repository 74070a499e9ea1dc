package app.ui

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.h0_2
import androidx.fragment.app.n1_2
import androidx.fragment.app.s1_2
import com.sellerex.id.SupercellId

class SubPageAdapter(
    fragmentManager: n1_2,
    var tabs: List<SubPageTabData>,
    val onPageSelected: (View?) -> Unit
) : s1_2(fragmentManager) {

    var currentView: View? = null

    override fun e(): Int {
        return tabs.size
    }

    /**
     * The title is null when the key has no text.
     */
    override fun g(position: Int): CharSequence? {
        return SupercellId.sharedServices.assets.getText(tabs[position].titleKey)
    }

    /**
     * This runs on every primary-item update; onPageSelected fires only when the page's view
     * changes, including to null.
     */
    override fun q(container: ViewGroup, position: Int, `object`: Any) {
        super.q(container, position, `object`)
        val fragmentObject = `object` as? h0_2
        val m: View? = fragmentObject?.M
        if (m != currentView) {
            currentView = m
            onPageSelected(m)
        }
    }

    override fun u(position: Int): h0_2 {
        // Each call creates a new fragment through the no-argument constructor.
        return tabs[position].fragmentClass.newInstance()
    }
}
