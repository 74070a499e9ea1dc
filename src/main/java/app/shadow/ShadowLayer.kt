/*
 * Pairs a layer's unscaled source path with its scaled working path and the paint used to draw
 * both.
 */
package app.shadow

import android.graphics.Paint
import android.graphics.Path

internal class ShadowLayer(
    val originalPath: Path,
    val path: Path,
    val paint: Paint
)
