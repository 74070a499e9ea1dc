/*
 * Two callbacks chosen by kind. Kind 0 maps every key in the target list to Right of the same
 * exception, and any other kind hands a Bitmap to the target drawable and starts its bubbles.
 */
package api

import android.graphics.Bitmap
import app.shadow.IconBackgroundDrawable
import app.ui.Right

class ValueLambda(val kind: Int, val target: Any) : (Any) -> Any {

    override fun invoke(value: Any): Any {
        return when (kind) {
            // Duplicate keys collapse into one entry, because associateWith builds a map.
            0 -> {
                val exception = value as Exception
                (target as List<*>).associateWith { Right(exception) }
            }

            else -> {
                (target as IconBackgroundDrawable).nextBitmap = value as Bitmap
                target.startBubbles()
            }
        }
    }
}
