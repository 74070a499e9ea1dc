/*
 * Reads and writes string items in persistent storage under keys made from the app key, the item
 * id and the item key. With a null item id, reads give null and writes do nothing. When storage is
 * unavailable, reads also give null.
 */
package app.ui

import android.content.Context
import app.account.AppId

class ScidItemStore(
    private val context: Context,
    app: AppId,
    private val itemId: String?
) {
    private val keyPrefix = "SCID_ITEM_" + app.asKey() + "_" + itemId

    fun readItem(itemKey: String): String? =
            if (itemId == null) null else PersistentStorageProvider.get(context).storage?.get("${keyPrefix}_$itemKey")

    fun writeItem(itemKey: String, value: String?) {
        if (itemId == null) {
            return
        }
        PersistentStorageProvider.get(context).storage?.set("${keyPrefix}_$itemKey", value)
    }
}
