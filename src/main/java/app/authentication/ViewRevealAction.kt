/*
 * Callback whose type selects the action. Type 0 fades view in for an
 * AuthenticationNavigationFragment owner. Any other value logs a camera-rationale click and goes
 * back in the MainActivity passed as owner.
 */
package app.authentication

import android.view.View
import androidx.appcompat.widget.ScreenAnalytics
import app.anim.Interpolators
import com.sellerex.id.SupercellId
import com.sellerex.id.ui.MainActivity

class ViewRevealAction(
        private val type: Int,
        private val view: Any?,
        private val owner: Any?
) : (Any?) -> Unit {
    override fun invoke(arg: Any?) {
        when (type) {
            0 -> {
                // The fade is skipped when the fragment is no longer added by the time this runs.
                if ((owner as AuthenticationNavigationFragment).isAdded) {
                    (this.view as View)
                            .animate()
                            .alpha(1.0f)
                            .setStartDelay(900)
                            .setDuration(300)
                            .setInterpolator(Interpolators.linear)
                            .start()
                }
            }
            else -> {
                // The event is logged before the back navigation.
                ScreenAnalytics.logEvent(
                        SupercellId,
                        "Scan Code - Camera Rationale Dialog",
                        "click"
                )
                (owner as MainActivity).handleBackPress()
            }
        }
    }
}
