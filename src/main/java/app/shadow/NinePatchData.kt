/*
 * Holds the stretchable x and y ranges and the content rectangle of a nine-patch.
 */
package app.shadow

import android.graphics.Rect

data class NinePatchData(
    @JvmField val stretchablePatchesX: List<Bounds>,
    @JvmField val stretchablePatchesY: List<Bounds>,
    @JvmField val contentArea: Rect
)
