/*
 * Base of the provider's companion, which supplies providers through LazyValue using
 * PersistentStorageFactory.
 */
package app.ui

import android.content.Context

open class PersistentStorageSingleton : LazyValue<PersistentStorageProvider, Context>(PersistentStorageFactory)
