package app.ui

import android.content.Context

class SharedDataStorageHolder(context: Context) {

    /**
     * Any failure opening the encrypted store leaves storage null, so callers must handle null.
     */
    val storage: EncryptedPrefs? = try {
        EncryptedPrefs(context, "com.sellerex.id.util.SharedDataStorage")
    } catch (e: Exception) {
        e.toString()
        null
    }

    /** The store that AccountStore writes to. */
    val prefs: EncryptedPrefs?
        get() = storage

    companion object {
        /** The one holder for this process, built from [context] on first use. */
        @JvmStatic
        fun provide(context: Context): SharedDataStorageHolder = DEFAULT_HELPER.get(context)

        @JvmField
        val DEFAULT_HELPER = SharedDataStorageProvider()
    }
}
