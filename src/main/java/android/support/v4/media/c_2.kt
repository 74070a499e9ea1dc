/*
 * Colours one paint from a colour resource, then returns a pair of the path and a second paint.
 */
package android.support.v4.media

import android.content.Context
import android.graphics.Paint
import android.graphics.Path
import androidx.core.content.ContextCompat

/**
 * One layer of a drawn icon: sets the paint to the colour resource and pairs the path with the
 * paint to draw it with.
 */
object c_2 {
    @JvmStatic
    fun c(context: Context, colorRes: Int, paint: Paint, path: Path, layerPaint: Paint): Pair<Path, Paint> {
        paint.color = ContextCompat.getColor(context, colorRes)
        // The pair holds layerPaint, not the paint just coloured, unless the caller passes the
        // same object for both.
        return Pair(path, layerPaint)
    }
}
