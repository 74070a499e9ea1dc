/*
 * Shifts an indicator by a point on a circle whose radius is half the image's width, taken at 45
 * degrees, adjusted by the indicator's own half sizes.
 */
package app.ui

import android.view.View
import kotlin.math.PI
import kotlin.math.round
import kotlin.math.sin

/**
 * Moves a laid-out [indicator] (e.g. the "new friend" dot) onto the rim of the round [image] at
 * 45°, as the in-game friends rows place it.
 */
fun alignIndicator(indicator: View, image: View) {
    val halfImageWidth = round(image.width.toFloat() / 2)
    val indicatorOffset = indicator.layoutParams.width / 2f
    val halfIndicatorWidth = indicator.width / 2f
    // E.g. for a 100 px wide image, half is 50, and 50 × sin 45° ≈ 0.707 gives a rim of about
    // 35.36.
    val rim = halfImageWidth * sin(PI / 4).toFloat()
    indicator.x += halfIndicatorWidth - rim + indicatorOffset
    indicator.y += -halfIndicatorWidth + rim + indicatorOffset
}
