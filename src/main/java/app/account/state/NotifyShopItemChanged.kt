package app.account.state

/**
 * Tells each registered item listener that the item with this id changed to the given status.
 */
internal class NotifyShopItemChanged(val store: ShopStore, val itemId: String, val host: app.account.ShopItemStatus) : () -> Unit {

    override fun invoke() {
        val listeners: List<ImageUploadCallback>
        synchronized(this.store.shopItemChangedListeners) {
            // Listeners are copied under the lock, so callbacks run outside it and the map is not
            // iterated while they run.
            listeners = this.store.shopItemChangedListeners.keys.toList()
        }
        for (listener in listeners) {
            listener.onResult(this.itemId, this.host)
        }
    }
}
