/*
 * A result callback that accepts any value, null included, and does nothing with it.
 */
package api

/**
 * What a friend request's holder does with its result: nothing, since the relationship listeners
 * show the new status; only its failure is handled.
 */
object RequestErrorFunction : (Any?) -> Unit {
    override fun invoke(result: Any?) {
    }
}
