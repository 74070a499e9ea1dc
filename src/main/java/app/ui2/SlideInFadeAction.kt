package app.ui2

import android.view.View
import app.anim.Interpolators

class SlideInFadeAction(
    private val view: View,
    private val fragment: RegionListDialog
) : (View) -> Unit {

    override fun invoke(p1: View) {
        // When fragment.isAdded returns false the view keeps its current alpha.
        if (!fragment.isAdded) {
            return
        }

        view
            .animate()
            .setDuration(300)
            .setInterpolator(Interpolators.easeOut)
            .alpha(1f)
            .start()
    }
}
