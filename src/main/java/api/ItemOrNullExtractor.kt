/*
 * Maps either a success or a failure to a result: extracts "item" from JSON, or turns an Exception
 * into null.
 */
package api

import org.json.JSONObject

enum class ItemOrNullExtractor : (Any?) -> Any? {
    ITEM_EXTRACTOR, ERROR_NULL;

    override fun invoke(item: Any?): Any? = when (this) {
        ERROR_NULL -> {
            // The cast throws unless the input really is an Exception.
            item as Exception
            null
        }
        else /* ITEM_EXTRACTOR */ -> (item as JSONObject).getJSONObject("item")
    }
}
