/*
 * Handles a load result by kind: 0 caches a Bitmap in the IconBackgroundDrawable's iconCache under
 * a String key and calls startBubbles; any other kind sets a BitmapDrawable as a text view's start
 * drawable.
 */
package app.shadow

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import androidx.core.widget.TextViewCompat
import com.sellerex.id.view.WidthAdjustingMultilineTextView

class BitmapLoadCallback(val kind: Int, val target: Any, val key: Any) : Function1<Any?, Unit> {

    override operator fun invoke(p1: Any?) {
        when (kind) {

            0 -> {

                // The target and key types must match the kind, or these casts throw.
                val bitmap = p1 as Bitmap
                val t = target as IconBackgroundDrawable
                val k = key as String

                t.iconCache[k] = bitmap

                t.startBubbles()

            }

            else -> {

                val view = p1 as WidthAdjustingMultilineTextView

                val t = target as WidthAdjustingMultilineTextView
                val k = key as BitmapDrawable

                // Only the start slot is set, sized to the drawable's intrinsic bounds; top, end
                // and bottom are cleared.
                TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(t, k, null, null, null)

            }

        }
    }

}
