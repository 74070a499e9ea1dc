/*
 * A navigation-bar fragment with back and close buttons, inflated from a landscape layout. On view
 * creation it wraps the back button for later use and registers a listener that runs once the view
 * is laid out. It shows the close button only when the back stack is shallow. A back click looks
 * up the ProfileSelectorFragment in the body container, logs a click and asks the main activity to
 * handle the back press.
 */
package app.profileselector

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import app.ui.showWithDelay
import app.ui.afterLaidOut
import app.ui2.BaseFragment
import app.ui2.isLandscapeNotTablet
import app.ui2.mainActivity
import app.util.PromiseUtil
import com.sellerex.id.R
import com.sellerex.id.SupercellId

open class BackOrCloseNavigationFragment : BaseFragment() {
    /** The back button, once this view is made (null before). */
    var backButtonPromise: kotlinx.coroutines.Deferred<View?>? = null

    override val backButton: View? get() {
        return view?.findViewById<ImageButton>(R.id.navigation_back_button)
    }

    override val closeButton: View?
        get() = view?.findViewById<ImageButton>(R.id.navigation_close_button)

    override fun showControlWithDelay(view: View) {
        val closeButton = closeButton
        if (closeButton != null) {
            // The close button appears after 500 ms on a landscape non-tablet layout and after 300
            // ms otherwise.
            val delay = if (resources.isLandscapeNotTablet()) 500L else 300L
            closeButton.showWithDelay(delay)
        }
    }

    override fun onBackClick(v: View) {
        // If there is no fragment manager, or no fragment in the body container is a
        // ProfileSelectorFragment, the click is ignored and nothing is logged.
        val fragment = fragmentManager?.fragments
            ?.filter {
                it.id == R.id.body
            }
            ?.filterIsInstance<ProfileSelectorFragment>()
            ?.firstOrNull() ?: return
        SupercellId.sharedServices.sessionCache.logEvent("Saved Credentials", "click", null)
        fragment.mainActivity?.handleBackPress()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_navigation_landscape_back_or_close, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        backButtonPromise = PromiseUtil.ofView(this.view?.findViewById<ImageButton>(R.id.navigation_back_button))

        view.afterLaidOut(NavigationTintListener(this, view))

        closeButton?.let {
            // Hidden when the back stack holds more than one entry. With one entry, none, or no
            // main activity, the size counts as at most 1 and the button stays visible.
            it.visibility = if ((mainActivity?.backStackSize ?: 0) > 1) View.INVISIBLE else View.VISIBLE
        }
        super.onViewCreated(view, savedInstanceState)
    }
}
