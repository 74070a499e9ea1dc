/*
 * One shared scale factor. Until it is set it stays 1, which leaves sizes unscaled.
 */
package com.android.billingclient.api

/**
 * The display density (pixels per dp) that sizes are scaled by. SupercellId.setupWithDelegate
 * sets it from the application's display metrics.
 */
object DisplayDensity {
    @JvmField
    var scale: Float = 1f
}
