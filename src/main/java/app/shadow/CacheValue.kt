/*
 * Holds a rendered shadow bitmap, its drawing offset and the bounds size it was rendered for.
 */
package app.shadow

import android.graphics.Bitmap

internal data class CacheValue(
    val bitmap: Bitmap,
    val left: Float,
    val top: Float,
    val boundsWidth: Int,
    val boundsHeight: Int
)
