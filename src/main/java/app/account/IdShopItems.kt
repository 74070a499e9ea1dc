package app.account

/**
 * Shop items grouped by their status.
 *
 * @property donationsSent List of all [ShopItem]s that has been sent to others
 * @property donationsReceived List of all [ShopItem]s that has been sent to this user
 * @property claimsInProgress List of all [ShopItem]s the users currently are waiting to be
 *                            received
 * @property inventory List of all [ShopItem] held by the user
 */
data class IdShopItems(
        val inventory: List<ShopItem>,
        val donationsSent: List<ShopItem>,
        val donationsReceived: List<ShopItem>,
        val claimsInProgress: List<ShopItem>
) {
    /**
     * The secondary constructor puts each item into at most one group by its status, keeping input
     * order. Items with any other status appear in no list.
     */
    init {
        // The combined list is built but not kept.
        claimsInProgress + (donationsReceived + (donationsSent + inventory))
    }

    /** The items held, under the name the shop publisher uses: the game's products. */
    val products: List<ShopItem>
        get() = inventory

    /** The receiver of the item parsers (ShopItemsParser). */
    companion object {}

    /**
     * Splits [items] by their status.
     */
    constructor(items: List<ShopItem>) : this(
            donationsSent = items.filter { it.status is DonationSent },
            donationsReceived = items.filter { it.status is DonationReceived },
            claimsInProgress = items.filter { it.status is ClaimInProgressStatus },
            inventory = items.filter { it.status is AvailableStatus || it.status is DonationAcceptedStatus }
    )
}

/** The receiver type of ShopItemsParser: the items' companion. */
typealias ShopItemsFactory = IdShopItems.Companion
