package api

import app.account.ShopItem
import com.google.android.play.core.appupdate.u_2

/**
 * All shop endpoints sit under the /v2 path of the given base URL.
 */
class ShopApiClient(url: String, s: String?) : ApiClient(url + "/v2", s) {
  fun acceptItem(shopItem: ShopItem): jb.l0_2 {
    val itemId = shopItem.id
    var f = request("items.accept", u_2.r(Pair("itemId", itemId)))
    f = ba.x2_2.v(f, PresenceResponseDataFunction(this))
    f = ba.x2_2.v(f, ItemExtractor)
    return ba.x2_2.v(f, AcceptedItemConstructorRef)
  }

  /**
   * The item type is always SEASON_PASS. A null application or scid is passed on as given.
   */
  fun donateSeasonPass(application: String?, scid: String?): jb.l0_2 {
    var result = request(
      "items.donate",
      sa.v_2.x(
        Pair("application", application),
        Pair("itemType", "SEASON_PASS"),
        Pair("scid", scid)
      )
    )
    result = ba.x2_2.v(result, HandleResponseDataRefC(this))
    result = ba.x2_2.v(result, ItemExtractor2.ITEM_GETTER)
    return ba.x2_2.v(result, JsonObjectConstructorRef)
  }

  fun rejectItem(shopItem: ShopItem): jb.l0_2 {
    val itemId = shopItem.id
    val pending = request("items.reject", u_2.r(Pair("itemId", itemId)))
    // Kind 1 runs ApiClient.checkOk on the response, and only then is the result replaced by true.
    val checked = ba.x2_2.v(pending, ResultHandler(this, 1))
    return ba.x2_2.v(checked, TrueResultFunction)
  }
}
