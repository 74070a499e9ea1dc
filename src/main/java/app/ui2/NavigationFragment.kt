/*
 * Navigation fragment that inflates the light navigation layout and exposes its close button as
 * the base class's closeButton. The button lookup is cached in a map that onContentReset clears,
 * and onDestroyView calls onContentReset so that a recreated view is searched afresh.
 */
package app.ui2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import app.ui.showWithDelay
import com.sellerex.id.R

class NavigationFragment : BaseFragment() {

    private var findViewCache: HashMap<Int, View?>? = null

    //region animation

    override fun showControlWithDelay(view: View) {
        // The close button appears after 500 ms on landscape screens that are not tablets, and
        // after 300 ms otherwise.
        getNavigationCloseButton()?.showWithDelay(if (resources.isLandscapeNotTablet()) 500L else 300L)
    }

    //endregion

    //region override method

    override val closeButton: View?
        get() = getNavigationCloseButton()

    fun getNavigationCloseButton(): View? {
        val cache = findViewCache ?: HashMap<Int, View?>().also { findViewCache = it }
        var button = cache[R.id.navigation_close_button]
        // A button that is missing is cached as null and looked up again on the next call.
        if (button == null) {
            val root = view ?: return null
            button = root.findViewById(R.id.navigation_close_button)
            cache[R.id.navigation_close_button] = button
        }
        return button as ImageButton?
    }

    override fun onContentReset() {
        findViewCache?.clear()
    }

    //endregion

    //region life cycle

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_navigation_light, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // This is set before the base call, so it already holds the close button at that point, or
        // an empty list if the layout lacks the button.
        animatedViews = listOfNotNull(getNavigationCloseButton())
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        onContentReset()
    }

    //endregion

    companion object {

        init {
            setOf(R.id.navigation_close_button)
        }
    }

}
