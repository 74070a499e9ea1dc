package app.ui

/**
 * The flag picks every URL once at construction: true selects the first host set, false the
 * second.
 */
internal data class ApiUrls(private val productionScidEnabled: Boolean) {
    val ingameAccountApiUrl: String
    val eventUrl: String
    val socialUrl: String
    val presenceUrl: String
    val inventoryUrl: String
    val accountUrl: String
    /**
     * Only the socket URL uses the wss scheme. All the others use https.
     */
    val wsUrl: String
    val cdnAssetsUrl: String
    /**
     * Holds the same value as ingameAccountApiUrl in both branches.
     */
    val ingameAccountUrl: String

    init {
        if (productionScidEnabled) {
            ingameAccountApiUrl = "https://service-one.example/api/ingame/account"
            eventUrl = "https://service-one.example/api/event"
            socialUrl = "https://service-one.example/api/social"
            presenceUrl = "https://service-one.example/api/presence"
            inventoryUrl = "https://service-one.example/api/inventory"
            accountUrl = "https://service-one.example/api/account"
            wsUrl = "wss://service-one.example/ws"
            ingameAccountUrl = "https://service-one.example/api/ingame/account"
            cdnAssetsUrl = "https://files-one.example/assets"
        } else {
            ingameAccountApiUrl = "https://service-two.example/api/ingame/account"
            eventUrl = "https://service-two.example/api/event"
            socialUrl = "https://service-two.example/api/social"
            presenceUrl = "https://service-two.example/api/presence"
            inventoryUrl = "https://service-two.example/api/inventory"
            accountUrl = "https://service-two.example/api/account"
            wsUrl = "wss://service-two.example/ws"
            ingameAccountUrl = "https://service-two.example/api/ingame/account"
            cdnAssetsUrl = "https://files-two.example/assets"
        }
    }
}
