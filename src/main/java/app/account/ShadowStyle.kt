/*
 * Value holding a shadow's radius, x and y offsets, and Int color.
 */
package app.account

data class ShadowStyle(
    val radius: Float,
    val dx: Float,
    val dy: Float,
    val color: Int
)
