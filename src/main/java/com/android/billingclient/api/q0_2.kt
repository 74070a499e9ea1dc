package com.android.billingclient.api

/**
 * The display density (pixels per dp) that sizes are scaled by. SupercellId.setupWithDelegate
 * sets it from the application's display metrics.
 */
object q0_2 {
    @JvmField
    var a: Float = 1f
}
