package api

import app.account.ShopItem
import app.account.ShopItemParser
import org.json.JSONArray

/**
 * Parses a JSON array into ShopItems through ShopItemParser.parseAll.
 */
class FriendListParserRef(private val receiver: ShopItemParser) : Function1<JSONArray, List<ShopItem>> {
    override fun invoke(p1: JSONArray): List<ShopItem> {
        return ShopItemParser.parseAll(p1)
    }
}
