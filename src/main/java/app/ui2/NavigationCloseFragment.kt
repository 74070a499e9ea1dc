/*
 * A navigation panel that holds only a close button, inflated from fragment_navigation. The button
 * is found through an id cache kept per fragment, registered as the panel's only animated view and
 * shown after a delay. The cache is emptied when the view is destroyed, so later lookups search
 * the new hierarchy.
 */
package app.ui2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import app.ui.showWithDelay
import com.sellerex.id.R

class NavigationCloseFragment : BaseFragment() {
    var viewCache: HashMap<Int, View?>? = null

    override fun showControlWithDelay(view: View) {
        val button = closeButton
        if (button != null) {
            // The button appears after 500 ms on landscape phones and after 300 ms otherwise.
            button.showWithDelay(if (resources.isLandscapeNotTablet) 500L else 300L)
        }
    }

    override val closeButton: ImageButton?
        get() {
            val id = R.id.navigation_close_button
            if (viewCache == null) {
                viewCache = HashMap()
            }
            var view = viewCache!![id]
            if (view == null) {
                val root = this.view
                // Before a view exists, or after it is gone, the getter returns null and caches
                // nothing.
                if (root == null) {
                    view = null
                } else {
                    view = root.findViewById(id)
                    viewCache!![id] = view
                }
            }
            return view as ImageButton?
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_navigation, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The list stays empty when the layout has no close button, so fades then change nothing.
        animatedViews = listOfNotNull(closeButton)
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onContentReset() {
        viewCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        onContentReset()
    }

    companion object {
        private val closeButtonIds = setOf(R.id.navigation_close_button)
    }
}
