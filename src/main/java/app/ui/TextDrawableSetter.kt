/*
 * Places a drawable at the start side of a text view with its intrinsic bounds, choosing the call
 * by platform level.
 */
package app.ui

import android.graphics.drawable.Drawable
import android.os.Build
import android.view.View
import android.widget.TextView

internal class TextDrawableSetter(
    private val view: TextView,
    private val drawable: Drawable
) : (TextView) -> Unit {
    /**
     * The it argument is ignored; only the view given at construction is changed.
     */
    override fun invoke(it: TextView) {
        if (Build.VERSION.SDK_INT >= 18) {
            view.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null)
        } else if (Build.VERSION.SDK_INT >= 17) {
            // On API 17, start means the right side in RTL layouts and the left side otherwise.
            val isRtl = view.layoutDirection ==  View.LAYOUT_DIRECTION_RTL
            view.setCompoundDrawablesWithIntrinsicBounds(
                    if (isRtl) null else drawable,
                    null ,
                    if (isRtl) drawable else null,
                    null)
        } else {
            view.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
        }
    }
}
