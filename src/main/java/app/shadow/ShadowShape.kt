/*
 * Names four shadow shapes, which ShadowDetails2 may carry as its optional shape.
 */
package app.shadow

internal enum class ShadowShape {
    TOP,
    MIDDLE,
    BOTTOM,
    FULL
}
