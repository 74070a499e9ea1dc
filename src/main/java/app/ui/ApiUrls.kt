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
     * Holds the same value as ingameAccountApiUrl in every branch.
     */
    val ingameAccountUrl: String
    /** The base of SupercellIdApi (PIN authentication, email change, account protection): the account service. */
    val scidUrl: String get() = accountUrl

    init {
        // The setting that points the client at a stand-in backend (stubs/server): its base URL,
        // e.g. -Dsellerex.backend=https://127.0.0.1:<port>. Its websocket listens on the next port.
        val standIn = System.getProperty(BACKEND_PROPERTY)?.trimEnd('/')?.takeIf { it.isNotEmpty() }
        if (standIn != null) {
            val uri = java.net.URI(standIn)
            ingameAccountApiUrl = "$standIn/api/ingame/account"
            eventUrl = "$standIn/api/event"
            socialUrl = "$standIn/api/social"
            presenceUrl = "$standIn/api/presence"
            inventoryUrl = "$standIn/api/inventory"
            accountUrl = "$standIn/api/account"
            wsUrl = "wss://${uri.host}:${uri.port + 1}/ws"
            ingameAccountUrl = "$standIn/api/ingame/account"
            cdnAssetsUrl = "$standIn/assets"
        } else if (productionScidEnabled) {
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

    companion object {
        /** The system property naming the base URL of a stand-in backend; unset, the hosts above are used. */
        const val BACKEND_PROPERTY = "sellerex.backend"
    }
}
