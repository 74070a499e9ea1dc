package app.crypto

import android.view.View
import app.shadow.ShadowShape
import com.android.billingclient.api.q0_2

/**
 * Puts a soft shadow behind the view (see [AppUtils.addDropShadow]); sizes default to 8, 3 and 12
 * density-independent pixels.
 */
internal fun View.addDropShadow(
    color: Int = 0x14000000,
    size: Float = 8 * q0_2.a,
    offset: Float = 3 * q0_2.a,
    radius: Float = 12 * q0_2.a,
    shape: ShadowShape = ShadowShape.FULL
) {
    AppUtils.addDropShadow(this, color, size, offset, radius, shape, 0)
}
