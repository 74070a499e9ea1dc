/*
 * When invoked, clears the activity's back stack and returns an unstarted AnimatorSet that slides
 * the panel off screen while the dimmer fades from 1 to 0, with AnimationEndListener attached.
 * Landscape and tablet-like layouts slide the panel right by its width; other layouts slide it
 * down by its height.
 */
package app.ui2

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.widget.FrameLayout
import app.anim.Interpolators
import com.sellerex.id.R
import com.sellerex.id.ui.MainActivity

class PanelAnimationFactory(
    val activity: MainActivity
) :
    Function0<Any> {

    override fun invoke(): Any {
        with(activity) {

            // The back stack is emptied at once, before any animation runs.
            backStack.clear()

            val animation: Animator

            // The panel's width or height is read through a non-null cast, so the panel view must
            // exist.
            if (isLandscape(resources) || resources.getBoolean(R.bool.isSortOfATablet)) {
                animation = ObjectAnimator.ofFloat(
                    activity.findCachedView(R.id.panel) as FrameLayout?,
                    "translationX",
                    0f,
                    (findCachedView(R.id.panel) as FrameLayout).width.toFloat()
                )
                animation.interpolator = Interpolators.easeOut
            } else {
                animation = ObjectAnimator.ofFloat(
                    activity.findCachedView(R.id.panel) as FrameLayout?,
                    "translationY",
                    0f,
                    (findCachedView(R.id.panel) as FrameLayout).height.toFloat()
                )
                animation.interpolator = Interpolators.easeOut
            }
            return AnimatorSet().run {
                val dimmerAnimation = ObjectAnimator.ofFloat(
                    activity.findCachedView(R.id.dimmer),
                    "alpha",
                    1f,
                    0f
                )
                // Applies to both animators: 500 ms in landscape, 300 ms on portrait phones and
                // 500 ms on portrait tablet-like layouts.
                duration = when {
                    isLandscape(resources) -> 500
                    !resources.getBoolean(R.bool.isSortOfATablet) -> 300
                    else -> 500
                }.toLong()
                playTogether(animation, dimmerAnimation)
                addListener(AnimationEndListener(this@PanelAnimationFactory))
                this
            }
        }
    }
}
