/*
 * Describes a shadow by color, radius, corner radius and an optional shape; toString prints it
 * under the name ShadowDetails.
 */
package app.shadow

internal data class ShadowDetails2 (
    val color: Int,
    val radius: Float,
    val cornerRadius: Float,
    val shape: ShadowShape?
) {
    override fun toString(): String =
        "ShadowDetails(color=$color, radius=$radius, cornerRadius=$cornerRadius, shape=$shape)"
}
