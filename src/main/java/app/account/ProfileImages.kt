/*
 * Converts image fields into a ProfileImage and parses arrays of shop items.
 */
package app.account

import com.sellerex.id.model.ProfileImage
import com.sellerex.websocket.proxy.protocol.common.IdImage
import java.text.ParseException
import org.json.JSONArray
import org.json.JSONException

object ProfileImages {
    @JvmStatic
    fun fromIdImage(image: IdImage): ProfileImage {
        // Empty strings become null so that create treats them as absent. An empty imageUrl with
        // avatar "a" therefore yields Avatar("a").
        val avatarImage = image.avatarImage.takeIf { it.isNotEmpty() }
        val imageUrl = image.imageUrl.takeIf { it.isNotEmpty() }
        return create(avatarImage, imageUrl)
    }

    // An image URL takes precedence over an avatar image.
    @JvmStatic
    fun create(avatarImage: String?, imageUrl: String?): ProfileImage {
        return when {
            imageUrl != null -> ProfileImage.Image(imageUrl)
            avatarImage != null -> ProfileImage.Avatar(avatarImage)
            else -> ProfileImage.Empty
        }
    }

    /**
     * Keeps the order of entries that parse. Slots that are not objects give null and are dropped,
     * as is any entry whose ShopItem constructor throws, so an array with no parsable entry gives
     * an empty list.
     */
    fun parseShopItems(data: JSONArray): List<ShopItem> {
        return (0 until data.length()).mapNotNull { index ->
            try {
                data.optJSONObject(index)?.let(::ShopItem)
            } catch (e: JSONException) {
                e.localizedMessage
                null
            } catch (e: ParseException) {
                e.localizedMessage
                null
            } catch (e: Exception) {
                e.localizedMessage
                null
            }
        }
    }
}
