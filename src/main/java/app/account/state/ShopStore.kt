package app.account.state

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.CompletableDeferred
import app.account.ShopItem
import api.CallbackFunction
import app.ui.AsyncUtils
import app.ui.IndexedCallback
import app.ui.SoftCache
import com.sellerex.id.SupercellId
import java.util.WeakHashMap

public class ShopStore : ObservableState<ShopData>() {

    var lastFetchTime: Long = 0
    /**
     * Items fetched at t=1000 count as fresh until t=11000 (ms).
     */
    var cacheTimeout = 10000L
    var itemsCache = SoftCache(FetchItems(this))

    /** [itemsCache] under the name its callers use. */
    val getItemsCache: SoftCache<app.account.IdShopItems>
        get() = itemsCache

    /**
     * Weak keys drop listeners once unreferenced; readers synchronize on this map.
     */
    val shopItemChangedListeners: MutableMap<ImageUploadCallback, Int> = WeakHashMap<ImageUploadCallback, Int>()

    /** How long loaded items count as fresh, under the session's name for [cacheTimeout]. */
    var cacheLifetime: Long
        get() = cacheTimeout
        set(value) { cacheTimeout = value }

    /** [shopItemChangedListeners] under the session's name. */
    val itemListeners: MutableMap<ImageUploadCallback, Int>
        get() = shopItemChangedListeners

    /** Registers a listener for changes of single items (kept weakly, like the others). */
    fun addListener(listener: ImageUploadCallback) {
        synchronized(shopItemChangedListeners) { shopItemChangedListeners[listener] = 0 }
    }

    /** Loads the items unless those loaded are still fresh. */
    fun load() = refreshItemsCache()

    /** Loads the items again, fresh or not. */
    fun refresh() {
        lastFetchTime = 0
        refreshItemsCache()
    }

    /** Accepts a received donation (see [redeemItem]). */
    fun accept(shopItem: ShopItem): Deferred<*> = redeemItem(shopItem)

    /**
     * Accepts the received donation with this id. One not among the loaded donations (the shop not
     * loaded yet) is accepted at the server by its id, and the items are loaded then.
     */
    fun accept(itemId: String): Deferred<*> {
        val item = value?.shopItems?.left?.donationsReceived?.firstOrNull { it.id == itemId }
            ?: return SupercellId.sharedServices.connectApi.acceptItem(itemId).also { AsyncUtils.onSuccessUi(it) { refresh() } }
        return redeemItem(item)
    }

    /** Declines a received donation (see [buyItem]). */
    fun decline(shopItem: ShopItem): Deferred<*> = buyItem(shopItem)

    /** Marks the item whose claim was completed as gone. */
    fun claimCompleted(claimToken: String) = update(ClaimCompleted(claimToken))

    public fun redeemItem(shopItem: ShopItem): Deferred<*> {
        // The in-progress mark comes first so observers see it before any response.
        this.update(DonationReceivedInProgress(shopItem))
        val callback = SupercellId.sharedServices.connectApi.acceptItem(shopItem)
        AsyncUtils.launchWithFallback(
                callback,
                RedeemItemHandler(this),
                IndexedCallback(1, this, shopItem),
                null
        )
        // Returned so callers can follow the same request the handlers observe.
        return callback
    }

    fun refreshItemsCache() {
        val items = this.value?.shopItems?.left

        // Resolve cached value
        if (System.currentTimeMillis() - cacheTimeout <= lastFetchTime && items != null) CompletableDeferred(items)

        // Fetch items from server, if not cached or stale
        else itemsCache.get("")
    }

    public fun buyItem(shopItem: ShopItem): Deferred<*> {
        update(DonationReceivedInProgress(shopItem))

        val result = SupercellId.sharedServices.connectApi.rejectItem(shopItem)

        AsyncUtils.launchWithFallback(
                result,
                ShopItemSuccess(this, shopItem),
                ShopItemFailure(this, shopItem),
                null
        )

        return result
    }

    public fun donate(game: String, type: String): Deferred<*> {
        update(Donate(game, type))

        val result = SupercellId.sharedServices.connectApi.donateSeasonPass(game, type)

        // Errors are ignored here, unlike buyItem, which rolls back on failure.
        AsyncUtils.launchWithFallback(
                result,
                ImageUploadResultHandler(this),
                CallbackFunction.IGNORE_ERRORS::invoke,
                SeasonPassPurchase(this, game, type)
        )

        return result
    }
}
