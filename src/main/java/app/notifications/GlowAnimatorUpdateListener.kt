/*
 * Copies each animation frame's value into the alpha of both glow images, reaching the dialog
 * through the runnable's target, which is cast to GlowStartAction on every frame.
 */
package app.notifications

import android.animation.ValueAnimator
import android.widget.ImageView
import com.google.android.material.textfield.DispatchRunnable
import com.sellerex.id.R

/**
 * Applies the animated alpha to both glow images of the dialog.
 */
class GlowAnimatorUpdateListener (val holder: DispatchRunnable) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val imageOne = (holder.target as GlowStartAction).dialog.findViewById<ImageView>(R.id.glow_one)
        // Either image may be missing from the layout; a missing one is skipped and the other is
        // still updated.
        if (imageOne != null) {
            imageOne.alpha = animation.animatedValue as Float
        }

        val imageTwo = (holder.target as GlowStartAction).dialog.findViewById<ImageView>(R.id.glow_two)
        if (imageTwo != null) {
            imageTwo.alpha = animation.animatedValue as Float
        }
    }
}
