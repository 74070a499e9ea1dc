/*
 * A single linear interpolation helper.
 */
package math

/**
 * Example: lerp(to = 4, from = 10, fraction = 0.5, span = 10) gives 10 - 5 + 2 = 7, the usual
 * blend when span equals from.
 */
object Interpolation {
    /**
     * Moves from [from] towards [to]: a [fraction] of 1 takes away [span] and adds [to]. With
     * to 0 and span equal to from, this is from * (1 - fraction).
     */
    @JvmStatic
    fun lerp(to: Float, from: Float, fraction: Float, span: Float): Float = from - span * fraction + to * fraction
}
