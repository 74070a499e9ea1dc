/*
 * Builds one ShopItem from each JSON object it is given.
 */
package api

import app.account.ShopItem
import org.json.JSONObject

object JsonObjectConstructorRef : Function1<JSONObject, ShopItem> {
    override fun invoke(p1: JSONObject): ShopItem {
        return ShopItem(p1)
    }
}
