/*
 * Slides a view in from its trailing side while fading in the activity's body dimmer, both over
 * 350 ms with easeInOut.
 */
package app.ui2

import android.view.View
import androidx.core.view.ViewCompat
import app.anim.Interpolators
import com.sellerex.id.R

class SlideInAction(val view: View, val controller: ScrollToolbarFragment):
        (View) -> Unit {

    override fun invoke(p1: View) {
        // When the controller says not to animate, the view keeps its current position and alpha.
        if(!controller.shouldAnimate()) return
        controller.mainActivity?.findCachedView<View>(R.id.body_dimmer)?.apply {
            visibility = View.VISIBLE
            bringToFront()
            alpha = 0f
            animate()
                    .setStartDelay(0L)
                    .setDuration(350L)
                    .setInterpolator(Interpolators.easeInOut)
                    .alpha(1f)
        }
        view.bringToFront()
        // The view starts one width away and slides to 0, e.g. width 400 starts at 400 in
        // left-to-right layouts and at -400 in right-to-left ones.
        val direction = if(ViewCompat.getLayoutDirection(view) == ViewCompat.LAYOUT_DIRECTION_RTL) -1f else 1f
        view.translationX = direction * view.width
        view.alpha = 1f
        // Outline clipping and the end action are applied only on API 21 (Lollipop) or later.
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            OutlineCompat.clipToOutline(view)
        }
        val animator = view.animate()
                .setStartDelay(0L)
                .setDuration(350L)
                .setInterpolator(Interpolators.easeInOut)
                .translationX(0f)
                .setListener(HideDimmerListener(this))
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            AnimatorCompat.setEndAction(animator, SlideInEndAction(this))
        }
        animator.start()
    }
}
