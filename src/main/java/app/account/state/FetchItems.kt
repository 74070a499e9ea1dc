/*
 * Starts a download of a store's shop items and returns the pending result. The response is
 * checked, its items array extracted and parsed into IdShopItems, each step in the background. The
 * same promise goes to the fallback launcher, with a success callback and a retry handler, and to
 * the caller.
 */
package app.account.state

import api.ApiClient
import kotlinx.coroutines.Deferred
import api.ItemsArrayExtractor
import api.PinCompleteResponseHandler
import api.ShopItemsParser
import app.account.IdShopItems
import app.profile.settings.SettingsCallback
import app.publicprofile.ProfileRetryHandler
import app.ui.AsyncUtils
import com.sellerex.id.SupercellId

class FetchItems(val parent: ShopStore) : (String) -> Deferred<IdShopItems> {
    override fun invoke(token: String): Deferred<IdShopItems> {
        // Clears any earlier failure and stamps the fetch time before the request starts.
        parent.update(DropFailed)
        parent.lastFetchTime = System.currentTimeMillis()
        val webApi = SupercellId.sharedServices.connectApi
        val promise = AsyncUtils.thenBackground(
            AsyncUtils.thenBackground(
                AsyncUtils.thenBackground(ApiClient.request(webApi, "items.list"), PinCompleteResponseHandler(webApi)),
                ItemsArrayExtractor
            ),
            ShopItemsParser(IdShopItems.Companion)
        )
        AsyncUtils.launchWithFallback(promise, SettingsCallback(this, 2), ProfileRetryHandler(this, 1), null)
        return promise
    }
}
