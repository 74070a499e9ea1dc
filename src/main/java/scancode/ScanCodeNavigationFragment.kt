/*
 * Hosts the back button of the scan-code screen. It caches the button lookup and pops the button
 * in with a delayed scale animation when the view transition runs.
 */
package scancode

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import app.anim.Interpolators
import app.ui.afterLaidOut
import app.ui2.BaseFragment
import app.ui2.TransitionType
import com.sellerex.id.R
import java.util.HashMap

class ScanCodeNavigationFragment : BaseFragment() {
    var viewCache: HashMap<Int, View?>? = null

    override fun animateView(view: View, animation: TransitionType, entering: Boolean) {
        super.animateView(view, animation, entering)
        // The button shrinks to nothing at once, then grows after layout, starting 300 ms later
        // and lasting 300 ms.
        val backButton = backButton
        if (backButton != null) {
            backButton.scaleX = 0.0f
            backButton.scaleY = 0.0f
            // The X scale ends at this integer resource rather than at 1, while the Y scale ends
            // at 1.
            val number = backButton.resources.getInteger(R.integer.locale_mirror_flip).toFloat()
            // Scale the hidden back button back in once it has been laid out
            backButton.afterLaidOut {
                // Layout can finish after the fragment is detached, and in that case the animation
                // is skipped.
                if (isAdded) {
                    backButton.animate().scaleX(number).scaleY(1.0f).setStartDelay(300L).setDuration(300L)
                        .setInterpolator(Interpolators.easeOutBack).start()
                }
            }
        }
    }

    override val backButton: View? get() {
        val viewId = R.id.navigation_back_button
        if (this.viewCache == null) {
            this.viewCache = HashMap()
        }
        var cached = this.viewCache!![viewId]
        // A null entry counts as a miss, and with no view nothing is cached.
        if (cached == null) {
            val root = view
            if (root == null) {
                cached = null
            } else {
                cached = root.findViewById<View>(viewId)
                this.viewCache!![viewId] = cached
            }
        }
        return cached as ImageButton?
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_scan_code_navigation, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Set before the base call so that the list is ready when it runs; the list is empty if
        // the button is missing.
        animatedViews = listOfNotNull(backButton)
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onContentReset() {
        val map = this.viewCache
        if (map != null) {
            map.clear()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        onContentReset()
    }
}
