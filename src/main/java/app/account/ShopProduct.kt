package app.account

import app.json.readStringMap
import com.sellerex.websocket.proxy.protocol.notifications.store.IdShopProduct
import org.json.JSONObject

/**
 * Model that represents a single product in the shop.
 * @property titleMap [Map] of all titles of this product, keyed by language
 * @property descriptionMap [Map] of all descriptions of this product, keyed by language
 */
data class ShopProduct(
    val game: String,
    val titleMap: Map<String, String>,
    val descriptionMap: Map<String, String>,
    val imageUrl: String,
    val backgroundImageUrl: String,
    val logoImageUrl: String
) {
    /**
     * Uses the English text, else the first entry; throws NoSuchElementException if a map is
     * empty.
     */
    override fun toString(): String {
        return "IdShopProduct(game=$game" +
                " title=${titleMap["en"] ?: titleMap.values.first()}" +
                ", description=${descriptionMap["en"] ?: descriptionMap.values.first()})"
    }

    /**
     * Every field is required; getString throws JSONException when a key is missing.
     */
    constructor(jsonObject: JSONObject) : this(
        game = jsonObject.getString("application"),
        titleMap = readStringMap("title", jsonObject),
        descriptionMap = readStringMap("description", jsonObject),
        imageUrl = jsonObject.getString("imageURL"),
        backgroundImageUrl = jsonObject.getString("backgroundImageURL"),
        logoImageUrl = jsonObject.getString("logoImageURL")
    )
    
    /**
     * An empty application or image URL throws NullPointerException, because ifEmpty turns it into
     * null before the !!.
     */
    constructor(product: IdShopProduct) : this(
        game = product.application.ifEmpty { null }!!,
        titleMap = product.titleMap,
        descriptionMap = product.descriptionMap,
        imageUrl = product.imageUrl.ifEmpty { null }!!,
        backgroundImageUrl = product.backgroundImageUrl.ifEmpty { null }!!,
        logoImageUrl = product.logoImageUrl.ifEmpty { null }!!
    )
}
