package app.shadow

/**
 * Two integer endpoints; nothing here requires from to be at most to.
 */
data class Bounds(val from: Int, val to: Int)
