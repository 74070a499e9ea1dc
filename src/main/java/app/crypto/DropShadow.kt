/*
 * Gives Kotlin callers defaulted arguments for AppUtils.addDropShadow, with the sizes in dp
 * multiplied by the display density when the call is made.
 */
package app.crypto

import android.view.View
import app.shadow.ShadowShape
import com.android.billingclient.api.DisplayDensity

/**
 * Puts a soft shadow behind the view (see [AppUtils.addDropShadow]); sizes default to 8, 3 and 12
 * density-independent pixels.
 */
internal fun View.addDropShadow(
    color: Int = 0x14000000,
    size: Float = 8 * DisplayDensity.scale,
    offset: Float = 3 * DisplayDensity.scale,
    radius: Float = 12 * DisplayDensity.scale,
    shape: ShadowShape = ShadowShape.FULL
) {
    // This entry point always passes 0 as the last argument.
    AppUtils.addDropShadow(this, color, size, offset, radius, shape, 0)
}
