package app.ui

/**
 * Both checks take any Overlappable, so implementations must accept other concrete types.
 */
interface Overlappable {
    fun overlaps(other: Overlappable): Boolean
    fun covers(other: Overlappable): Boolean
    /**
     * The row's layout, which is also its adapter view type. A row overrides this or
     * [layoutResId]; each defaults to the other.
     */
    val priority: Int
        get() = layoutResId

    /** The name some rows use for [priority]. */
    val layoutResId: Int
        get() = layoutRes

    /** Other names rows use for [priority]; each defaults to the next, the last to [priority]. */
    val layoutRes: Int
        get() = layoutId

    val layoutId: Int
        get() = viewType

    val viewType: Int
        get() = priority
}
