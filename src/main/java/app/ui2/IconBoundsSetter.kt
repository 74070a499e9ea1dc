/*
 * Callback that sizes an icon for a WidthAdjustingMultilineTextView once a drawable and its asset
 * location arrive. It reads the id_icon_scale value, copies the bitmap of a BitmapDrawable into a
 * new drawable, and sets its bounds from DisplayDensity.scale and that factor. It then hands the
 * result to the text view through afterLaidOut with a ViewLaidOutAction. The text view is held
 * weakly.
 */
package app.ui2

import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.TypedValue
import app.image.AssetLocation
import app.ui.afterLaidOut
import com.android.billingclient.api.DisplayDensity
import com.sellerex.id.R
import com.sellerex.id.view.WidthAdjustingMultilineTextView
import java.lang.ref.WeakReference
import kotlin.math.roundToInt

class IconBoundsSetter(private val textViewRef: WeakReference<WidthAdjustingMultilineTextView>, private val compact: Boolean) : Function2<Drawable, AssetLocation, Unit> {
    override fun invoke(sourceDrawable: Drawable, assetLocation: AssetLocation) {
        // Stops here once the text view has been garbage collected.
        val textView = textViewRef.get() ?: return
        val scaleTypedValue = TypedValue().apply {
            textView.context.resources.getValue(R.integer.id_icon_scale, this, true)
        }
        val scaleFactor = scaleTypedValue.float

        // Any drawable that is not a BitmapDrawable gives null here. It then skips the bounds step
        // and reaches ViewLaidOutAction as null.
        val drawable = (sourceDrawable as? BitmapDrawable)?.run {
            BitmapDrawable(textView.context.resources, getBitmap())
        }
        if (drawable != null) {
            // Compact icons are 29 by 29. Others are 32 wide by 29 high. Both are multiplied by
            // DisplayDensity.scale and the scale.
            val bounds = if (compact) {
                // For example, with a density scale of 2 and an icon scale of 1.5, compact icons
                // are 87 by 87 and the others are 96 wide by 87 high.
                val width = (29f * DisplayDensity.scale * scaleFactor).roundToInt()
                val height = (29f * DisplayDensity.scale * scaleFactor).roundToInt()

                Rect(0, 0, width, height)
            } else {
                val width = (32 * DisplayDensity.scale * scaleFactor).roundToInt()
                val height = (29 * DisplayDensity.scale * scaleFactor).roundToInt()

                Rect(0, 0, width, height)
            }

            drawable.bounds = bounds
        }

        textView.afterLaidOut(ViewLaidOutAction(0, textView, drawable))

    }
}
