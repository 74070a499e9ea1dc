package api

import app.ui.AsyncUtils
import kotlinx.coroutines.Deferred
import org.json.JSONObject

import app.account.ShopItem

/**
 * All shop endpoints sit under the /v2 path of the given base URL.
 */
class ShopApiClient(url: String, s: String?) : ApiClient(url + "/v2", s) {
  fun acceptItem(shopItem: ShopItem): Deferred<ShopItem> {
    val itemId = shopItem.id
    return acceptItem(itemId)
  }

  /** Accepts the received donation [itemId] at the server; known to the loaded shop data or not. */
  fun acceptItem(itemId: String): Deferred<ShopItem> {
    var f = request("items.accept", mapOf(Pair("itemId", itemId)))
    f = AsyncUtils.thenBackground(f, PresenceResponseDataFunction(this))
    f = AsyncUtils.thenBackground(f, ItemExtractor)
    return AsyncUtils.thenBackground(f, AcceptedItemConstructorRef)
  }

  /**
   * The item type is always SEASON_PASS. A null application or scid is passed on as given.
   */
  fun donateSeasonPass(application: String?, scid: String?): Deferred<ShopItem> {
    var result = request(
      "items.donate",
      mapOf(
        Pair("application", application),
        Pair("itemType", "SEASON_PASS"),
        Pair("scid", scid)
      )
    )
    result = AsyncUtils.thenBackground(result, HandleResponseDataRefC(this))
    result = AsyncUtils.thenBackground(result, ItemExtractor2.ITEM_GETTER)
    return AsyncUtils.thenBackground(result, JsonObjectConstructorRef)
  }

  /** The data of an `items.claim` reply: `claimToken` and the `item` now CLAIM_IN_PROGRESS. */
  fun parseClaimResponse(response: JSONObject): JSONObject = handleResponseData(response)

  /** The claim token in a parsed `items.claim` reply. */
  fun claimTokenOf(claim: JSONObject): String = claim.getString("claimToken")

  /** The data of an `items.claimComplete` reply (nothing is read from it). */
  fun parseClaimCompleteResponse(response: JSONObject): JSONObject = handleResponseData(response)

  fun rejectItem(shopItem: ShopItem): Deferred<Boolean> {
    val itemId = shopItem.id
    val pending = request("items.reject", mapOf(Pair("itemId", itemId)))
    // Kind 1 runs ApiClient.checkOk on the response, and only then is the result replaced by true.
    val checked = AsyncUtils.thenBackground(pending, ResponseHandler(this, 1))
    return AsyncUtils.thenBackground(checked, ReturnTrue)
  }
}
