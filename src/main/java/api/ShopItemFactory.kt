/*
 * Builds a ShopItem from JSON by calling its constructor directly.
 */
package api

import app.account.ShopItem
import org.json.JSONObject

object ShopItemFactory : (JSONObject) -> ShopItem by ::ShopItem
