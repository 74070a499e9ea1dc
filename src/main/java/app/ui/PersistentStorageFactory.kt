/*
 * Builds a new PersistentStorageProvider for a context; it serves as the factory behind the
 * provider's companion.
 */
package app.ui

import android.content.Context

object PersistentStorageFactory : (Context) -> PersistentStorageProvider {
    override fun invoke(context: Context): PersistentStorageProvider {
        return PersistentStorageProvider(context)
    }
}
