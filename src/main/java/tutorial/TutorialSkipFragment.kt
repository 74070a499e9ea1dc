/*
 * A tutorial navigation bar that uses the same layout as TutorialBackCloseFragment but shows the
 * logo and a skip button instead. Tapping skip logs an "Intro" click event and routes to the start
 * screen through the main activity. The logo, skip button and divider are registered with
 * BaseFragment as animatedViews and are faded in by the showControlWithDelay override.
 */
package tutorial

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import androidx.appcompat.widget.ScreenAnalytics
import app.anim.Interpolators
import app.nav.NavigationHelper
import app.ui.afterLaidOut
import app.ui2.BaseFragment
import app.ui2.mainActivity
import com.sellerex.id.R
import com.sellerex.id.SupercellId

class TutorialSkipFragment : BaseFragment() {
    companion object {
        private val animatedViewIds = setOf(R.id.navigation_logo)
    }

    /**
     * Hides each control at once, then, after it is laid out, fades it to full opacity over 300 ms
     * following a 300 ms delay. Each control is fully shown 600 ms after its fade starts. If
     * shouldAnimate is false at that point, no fade is started.
     */
    override fun showControlWithDelay(view: View) {
        val duration = 300L
        val startDelay = 300L

        for (view in listOf(root.findViewById<ImageView>(R.id.navigation_logo),
                root.findViewById<Button>(R.id.skip_button),
                root.findViewById<View>(R.id.navigation_divider))) {
            // Alpha is set to 0 before layout, so the control stays hidden until its fade begins.
            view.alpha = 0f
            view.afterLaidOut {
                // shouldAnimate is read when layout finishes, not when the fade is set up.
                if (!shouldAnimate()) return@afterLaidOut

                view
                    .animate()
                    .alpha(1f)
                    .setStartDelay(startDelay)
                    .setDuration(duration)
                    .setInterpolator(Interpolators.linear)
                    .start()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_tutorial_navigation, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Both controls are made visible here because the shared layout serves two fragments, and
        // each one shows different controls.
        root.findViewById<ImageView>(R.id.navigation_logo)?.visibility = View.VISIBLE
        root.findViewById<Button>(R.id.skip_button)?.visibility = View.VISIBLE
        root.findViewById<Button>(R.id.skip_button)?.setOnClickListener {
            ScreenAnalytics.logEvent(SupercellId, "Intro", "click", null, 24)
            // Routing is skipped when mainActivity is null, so the tap then only logs the event.
            mainActivity?.let { NavigationHelper.routeStartScreen(it) }
        }

        // These are the same three views that showControlWithDelay fades in. They are set before
        // super.onViewCreated so the base implementation sees them.
        animatedViews = listOf(root.findViewById<ImageView>(R.id.navigation_logo),
                root.findViewById<Button>(R.id.skip_button),
                root.findViewById<View>(R.id.navigation_divider))
        super.onViewCreated(view, savedInstanceState)
    }
}
