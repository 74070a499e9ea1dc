/*
 * Passes the profile to the loader's action, marked as read from persistent storage.
 */
package app.image

class PersistStateTask(
    private val loader: StoredValueLoader,
    private val profile: Any?
) : () -> Unit {
    override fun invoke() {
        loader.action.invoke(profile, AssetSource.PERSISTENT_STORAGE)
    }
}
