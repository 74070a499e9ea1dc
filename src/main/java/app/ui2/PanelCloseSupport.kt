/*
 * Gives function forms of the Resources screen checks and ends the panel's close animation by
 * finishing its activity.
 */
package app.ui2

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.res.Resources

/**
 * Calls the Resources extension of the same name; the receiver form resolves to it, not back to
 * this function.
 */
fun isLandscape(resources: Resources): Boolean = resources.isLandscape()

/** When the panel's closing animation has ended, the activity finishes. */
class AnimationEndListener(private val factory: PanelAnimationFactory) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        // onAnimationEnd also follows a cancel, so the activity finishes even when the close
        // animation is cut short.
        factory.activity.finish()
    }
}

/**
 * Forwards to the extension in the same way as isLandscape.
 */
fun isLandscapeNotTablet(resources: Resources): Boolean = resources.isLandscapeNotTablet()

/** [Resources.isSmallScreen] as the back-stack entries call it. */
fun isSmallScreen(resources: Resources): Boolean = resources.isSmallScreen()
