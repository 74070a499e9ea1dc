/*
 * Applies the animator's Int value as the owner's centerPaint alpha and redraws on every update,
 * whether or not the alpha changed.
 */
package app.shadow

import android.animation.ValueAnimator
import android.graphics.Bitmap

class BitmapAlphaListener(val animator: ValueAnimator, val owner: IconBackgroundDrawable, val bitmap: Bitmap?) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animator: ValueAnimator) {

        val alpha = this.animator.animatedValue as Int

        if (owner.centerPaint.alpha != alpha) {
            owner.centerPaint.alpha = alpha
        }

        owner.invalidateSelf()

        // When the fade reaches 0 and this listener was given no bitmap, the owner's center bitmap
        // is released.
        if (owner.centerPaint.alpha == 0 && bitmap == null) {
            owner.centerBitmap = null
        }
    }
}
