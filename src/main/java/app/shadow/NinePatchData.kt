package app.shadow

import android.graphics.Rect

/**
 * Stretchable ranges on each axis and the content rectangle of a nine-patch.
 */
data class NinePatchData(
    val stretchablePatchesX: List<Bounds>,
    val stretchablePatchesY: List<Bounds>,
    val contentArea: Rect
)
