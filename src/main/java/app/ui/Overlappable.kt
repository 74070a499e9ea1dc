package app.ui

/**
 * Both checks take any Overlappable, so implementations must accept other concrete types.
 */
interface Overlappable {
    fun overlaps(other: Overlappable): Boolean
    fun covers(other: Overlappable): Boolean
    fun getPriority(): Int
}
