/*
 * Runs the stored action with its value, marked as coming from the cache.
 */
package app.image

class CacheStateTask(
    private val action: (Any?, AssetSource) -> Unit,
    private val value: Any?
) : () -> Unit {
    override fun invoke() {
        action.invoke(value, AssetSource.CACHE)
    }
}
