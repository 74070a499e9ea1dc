/*
 * Optional text styling values; every field is nullable, so each may be unset.
 */
package app.account

data class TextStyle(
    val fontUrl: String?,
    val textColor: Int?,
    val textSize: Float?,
    val lineHeight: Int?,
    val outline: OutlineStyle?,
    val shadow: ShadowStyle?
)
