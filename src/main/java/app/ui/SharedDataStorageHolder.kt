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

    companion object {
        @JvmField
        val DEFAULT_HELPER = HelperHolder()
    }
}
