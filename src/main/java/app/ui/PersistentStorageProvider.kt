/*
 * Holds encrypted preferences under a fixed name, or a null storage if opening them throws. The
 * companion gives shared access.
 */
package app.ui

import android.content.Context

class PersistentStorageProvider(context: Context) {
    val storage: EncryptedPrefs? = try {
        EncryptedPrefs(context, "com.sellerex.id.util.PersistentStorage")
    } catch (e: Exception) {
        e.toString()
        null
    }

    companion object : PersistentStorageSingleton()
}
