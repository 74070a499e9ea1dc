/*
 * Binds SingletonHolder to PreferenceStoreFactory, so the held SharedDataStorageHolder is built
 * from a Context by that factory.
 */
package app.ui

import android.content.Context

class SharedDataStorageProvider :
    SingletonHolder<SharedDataStorageHolder, Context>(PreferenceStoreFactory)
