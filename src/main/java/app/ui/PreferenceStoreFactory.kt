/*
 * Factory function that creates a new SharedDataStorageHolder for a given context.
 */
package app.ui

import android.content.Context

internal object PreferenceStoreFactory : (Context) -> SharedDataStorageHolder {
    override fun invoke(context: Context): SharedDataStorageHolder {
        return SharedDataStorageHolder(context)
    }
}
