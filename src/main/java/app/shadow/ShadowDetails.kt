/*
 * Describes one generated shadow; data-class equality lets it serve as a cache key.
 */
package app.shadow

data class ShadowDetails(
    val color: Int,
    val dx: Float,
    val dy: Float,
    val radius: Float,
    val alpha: Float = 0.1f,
    val cornerRadius: Float
)
