/*
 * Hosts a single back button, inflated from fragment_navigation_landscape_back, and fits it into
 * the BaseFragment animations. onViewCreated registers the button as the panel's only animated
 * view, and the show and fade overrides animate that same button. The button is looked up through
 * an id cache kept per fragment, which is emptied whenever the view is destroyed.
 */
package app.ui2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import app.anim.Interpolators
import app.ui.showWithDelay
import app.ui.afterLaidOut
import com.sellerex.id.R

open class AddFriendsTabletFragment : BaseFragment() {
    var viewCache: HashMap<Int, View?>? = null

    final override fun showControlWithDelay(view: View) {
        val button = findCachedView(R.id.navigation_back_button) as ImageButton?
        if (button != null) {
            // The button appears after 500 ms on landscape phones and after 300 ms otherwise.
            button.showWithDelay(if (resources.isLandscapeNotTablet) 500L else 300L)
        }
    }

    final override fun fadeOutControl(view: View) {
        val button: View? = findCachedView(R.id.navigation_back_button) as ImageButton?
        button?.animate()?.alpha(0f)?.scaleX(0f)?.scaleY(0f)?.setDuration(300)
            ?.setInterpolator(Interpolators.easeOutSharp)?.start()
    }

    final override val backButton: View?
        get() = findCachedView(R.id.navigation_back_button) as ImageButton?

    open fun findCachedView(id: Int): View? {
        // The map is created on first use. A missing entry or a stored null leads to a fresh
        // findViewById, and before onCreateView or after the view is gone the method returns null
        // and stores nothing.
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![id]
        if (view == null) {
            val root = this.view ?: return null
            view = root.findViewById(id)
            viewCache!![id] = view
        }
        return view
    }

    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_navigation_landscape_back, container, false)
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // listOfNotNull leaves the list empty if the layout has no such button, so
        // setAnimatedAlpha then changes no views.
        animatedViews = listOfNotNull(findCachedView(R.id.navigation_back_button) as ImageButton?)
        view.afterLaidOut(BackButtonTint(this, view))
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onContentReset() {
        // Views from a destroyed hierarchy must not be served again; clearing a map that is
        // already empty does nothing.
        viewCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        onContentReset()
    }

    companion object {
        private val backButtonIds = setOf(R.id.navigation_back_button)
    }
}
