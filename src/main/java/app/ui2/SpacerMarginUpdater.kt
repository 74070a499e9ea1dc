/*
 * Writes each animated value, which must be an Int or the cast throws, into the spacer's top
 * margin, and reassigns the params so the change takes effect.
 */
package app.ui2

import android.animation.ValueAnimator
import android.view.ViewGroup
import android.widget.Space

class SpacerMarginUpdater(val params: ViewGroup.MarginLayoutParams, val spacer: Space) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        params.topMargin = animation.animatedValue as Int
        spacer.layoutParams = params
    }
}

/** The name the head's tab-bar animation uses for [SpacerMarginUpdater]. */
typealias TopMarginUpdateListener = SpacerMarginUpdater
