/*
 * Replaces a color's alpha byte, so withAlpha(0xFF336699, 0x80) gives 0x80336699.
 */
package graphics

import androidx.core.graphics.ColorUtils

object Colors {
    /** The color with its alpha replaced by [alpha] (0–255). */
    fun withAlpha(color: Int, alpha: Int): Int = ColorUtils.setAlphaComponent(color, alpha)
}
