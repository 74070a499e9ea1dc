/*
 * Holds a start and an end color as a value pair.
 */
package app.ui

data class AvatarBackground(val startColor: Int, val endColor: Int)
