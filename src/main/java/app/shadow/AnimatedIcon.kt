package app.shadow

import android.graphics.Bitmap

/**
 * Only animationPosition can change after construction; every other field is fixed.
 */
data class AnimatedIcon(val image: Bitmap, val large: Boolean, val shadowImage: Bitmap, val shadowOffset: Float, val scale: Float, val startX: Float, val endX: Float, val y: Float, val duration: Long, var animationPosition: Float) {
    /** Large bubbles show app icons, small ones the small icons. */
    val isAppIcon: Boolean
        get() = large

    /** The bubble's centre line. */
    val top: Float
        get() = y
}
