/*
 * Holds one signed-in session: it builds the API clients, asset loaders, websocket and per-account
 * state stores from a configuration and an optional account, and rewires them when either changes.
 * The constructor runs initServices, then updateConfiguration, then loadSharedAccounts. That order
 * matters because updateConfiguration creates the account storages that loadSharedAccounts reads.
 * It then starts the asset manifest fetch on an IO coroutine and registers a remote-configuration
 * callback. Later calls to updateConfiguration re-point every client and the socket at new
 * endpoints and tokens, and rebuild the stores through initServices only when the account's id
 * changes.
 */
package app.ui

import android.content.Context
import android.text.SpannableStringBuilder
import app.account.state.DonationSession
import app.account.state.FriendsRepository
import app.account.state.GlobalStateStore
import app.account.state.NotificationBadgeData
import app.account.state.PresencesStore
import app.account.state.ProfileChannel
import app.account.state.ProfileRepository
import app.account.state.ProfileState
import app.account.state.ShopData
import app.account.state.ShopStore
import app.account.state.StateChannel
import app.analytics.Analytics
import app.auth.AuthTokens
import app.event.CustomDataEntry
import app.event.SharedDataCall
import app.event.SharedDataRequester
import app.image.LocalAssetManager
import app.image.ManifestFetchContinuation
import app.image.ProfileAction
import app.image.RemoteManifest
import app.image.replaceExpressions
import app.image.TempDirectoryProvider
import app.account.AppId
import app.account.PresenceStatus
import app.profile.settings.SettingsCallback
import app.sound.SoundPlayer
import app.ui2.ShopUpdateLambda
import api.AccountClient
import api.ApiClient
import api.SessionApiClient
import api.CodesOrBadgeFunction
import api.IdApiClient
import api.NotificationAckRequest
import api.ProfileApi
import api.ShopApiClient
import api.SupercellIdApi
import api.WebSocketClient
import com.sellerex.id.IdAccount
import com.sellerex.id.IdConfiguration
import com.sellerex.id.IdPresence
import com.sellerex.id.SupercellId
import com.sellerex.id.model.IdSocialAccount
import java.lang.ref.WeakReference
import java.util.Locale
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * SCID session.
 */
class SupercellIdSession(
        context: Context, configuration: IdConfiguration, account: IdAccount?
) {

    companion object {
        /**
         * Returns total number of ingame friends that are not friends yet and haven't been seen before
         */
        @JvmStatic
        fun countIngameNonFriends(): Int {
            // Either value still missing yields 0 rather than a partial count.
            val friendsData = SupercellId.sharedServices.friends.value?.left ?: return 0
            val clientData = SupercellId.sharedServices.clientState.value ?: return 0

            val ingame = SupercellId.ingameFriends
            val seenIngameFriends = clientData.seenIngameFriends
            // Sent invites, received invites and friends are merged into one set, so a pending
            // invite in either direction already counts as known. Example: 3 in-game friends, 1 of
            // them already seen and 1 in receivedInvites gives a count of 1.
            val friendAccounts = (friendsData.sentInvites + friendsData.receivedInvites + friendsData.friends).map { it.account }.toSet()
            // The seen check matches on appAccount, while the friend check matches on account.
            return ingame.count { friend ->
                !seenIngameFriends.contains(friend.appAccount) && !friendAccounts.contains(friend.account)
            }
        }

        @JvmStatic
        fun buildPresence(
                idSession: SupercellIdSession, entry: Map.Entry<IdSocialAccount, Map<AppId, PresenceStatus>>
        ): IdPresence {
            // This is null when the friend has no presence for the configured app.
            val status = entry.value[idSession.configuration.app]

            // The configured game when it is online, else the online game seen most recently
            val game = if (status != null && status.isOnline) {
                idSession.configuration.game
            } else {
                // Falls back to the online app with the largest online timestamp. Example: app A
                // online at 100 and app B at 200 gives B's game; with no app online the game is
                // null. It relies on every online status having a non-null onlineValue.
                entry.value.filterValues { it.isOnline }.entries
                        .maxByOrNull { it.value.onlineValue!!.timestamp }?.key?.game
            }

            // The name is built only when a game is known and the localized template exists;
            // otherwise it stays null.
            val gameName: SpannableStringBuilder? = if (game != null) {
                idSession.localeManager.getString("account_friend_status_playing")?.let {
                    // The template's expressions are replaced through GameNameReplacer, using the
                    // chosen game and this session.
                    replaceExpressions(it, GameNameReplacer(game, idSession))
                }
            } else {
                null
            }

            // The online flag, text, number and raw data come only from the configured app's
            // status, even when the game came from another app. A friend online only elsewhere
            // therefore gets a game but isOnline false.
            return IdPresence(
                    entry.key,
                    game,
                    gameName?.toString(),
                    status?.isOnline ?: false,
                    status?.textValue?.value,
                    status?.numberValue?.value,
                    status?.raw?.map { CustomDataEntry(it.key, it.value) }?.toTypedArray()
            )
        }
    }

    val appContext: Context = context

    /** The current configuration */
    var configuration: IdConfiguration = configuration
        /**
         * Changes only through updateConfiguration.
         */
        private set

    /** The endpoints for API calls */
    private var endpoints = ApiUrls(configuration.productionScidEnabled)

    /** The current logged in account with access token */
    var currentAccount: IdAccount? = account
        private set

    val sessionCache = Analytics()

    /**
     * The clients are first built from the constructor's account and endpoints;
     * updateConfiguration later re-points each of them through request.
     */
    val profileApi: SessionApiClient = SessionApiClient(endpoints.ingameAccountUrl, account?.scidToken)

    val friendsApi: ProfileApi =
            ProfileApi(endpoints.socialUrl, account, configuration)

    internal val presenceApi: IdApiClient =
            IdApiClient(endpoints.presenceUrl, account, configuration)

    val shopApi: NotificationAckRequest =
            NotificationAckRequest(endpoints.eventUrl, account?.scidToken)

    val authApi: AccountClient =
            AccountClient(endpoints.accountUrl, configuration.gameAccountToken)

    val connectApi: ShopApiClient =
            ShopApiClient(endpoints.inventoryUrl, configuration.gameAccountToken)

    val scidApi: SupercellIdApi =
            SupercellIdApi(endpoints.scidUrl, account?.scidToken)

    /** Provides localized strings */
    internal val localeManager = LocalAssetManager(context)

    /** [localeManager] under the name the masked layouts load their mask images with. */
    internal val maskLoader: LocalAssetManager
        get() = localeManager

    val assetManager = TempDirectoryProvider(context)

    /**
     * Its base URL and production flag are overwritten on each updateConfiguration.
     */
    internal val assetManifestLoader = RemoteManifest(endpoints.cdnAssetsUrl, configuration.productionScidEnabled)

    /**
     * Empty tokens are passed as null rather than as empty strings.
     */
    val gameAccountSession = WebSocketClient(
            endpoints.wsUrl,
            configuration.gameAccountToken.takeIf(String::isNotEmpty),
            account?.scidToken?.takeIf { it.isNotEmpty() }
    )

    val socketManager: SoundPlayer = SoundPlayer()

    val eventDispatcher = NotificationQueue(context)

    /** caching nickname request */
    private var nicknameCache: Pair<String, Deferred<String>>? = null

    /**
     * First assigned in updateConfiguration during init; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var sharedAccountStorage: AccountStore
        private set

    lateinit var persistentAccountStorage: AccountStorage
        private set

    /**
     * Assigned in initServices and replaced on every call to it.
     */
    internal lateinit var globalState: GlobalStateStore
        private set

    /** Handler for profile state data */
    lateinit var profile: ProfileRepository
        private set

    /** Handler for shop data */
    lateinit var shop: ShopStore
        private set

    /** Handler for current friends */
    lateinit var friends: FriendsRepository
        private set

    /** Handler for current presence */
    lateinit var presences: PresencesStore
        private set

    /** Handler for state */
    lateinit var clientState: DonationSession
        private set

    /** Handler for notification badges */
    lateinit var notificationBadge: ProfileChannel
        private set

    lateinit var itemStorage: ScidItemStore
        private set

    /**
     * These keep the listeners that initServices attached to the current stores; each initServices
     * call replaces them.
     */
    private lateinit var profileListener: (ProfileState?) -> Unit
    private lateinit var shopItemsListener: (ShopData) -> Unit
    private lateinit var notificationBadgeListener: (NotificationBadgeData) -> Unit
    private lateinit var presencesListener: (Map<IdSocialAccount, Map<AppId, PresenceStatus>>) -> Unit

    /**
     * initServices must run before updateConfiguration, whose reset path and client updates expect
     * the stores to exist.
     */
    init {
        this.initServices(account, configuration)
        this.updateConfiguration(account, configuration)
        this.loadSharedAccounts()

        // This is null when no remote configuration is present.
        val remoteVersion = SupercellId.remoteConfiguration?.value?.version
        val manifestResult = CompletableDeferred<Boolean>()
        // trimEnd stops a doubled slash: "base/" and "base" both give "base/AssetManifest.jwt".
        val manifestUrl = assetManifestLoader.baseUrl.trimEnd('/') + "/AssetManifest.jwt"
        // Runs in GlobalScope, so the fetch is not tied to this session's lifetime.
        GlobalScope.async(Dispatchers.IO) {
            ManifestFetchContinuation(assetManifestLoader, manifestUrl, remoteVersion, manifestResult).invoke()
        }.invokeOnCompletion { e -> if (e != null) manifestResult.completeExceptionally(e) }

        SupercellId.remoteConfiguration?.let { remoteConfiguration ->
            val callback = SettingsCallback(this, 1)
            // The callback is applied once to the current value before it is registered, so it
            // does not wait for the next change.
            callback.invoke(remoteConfiguration.value)
            // Under the listeners' lock, any registered copy of the callback is removed before it
            // is added again. The map holds the callback only through a WeakReference.
            synchronized(remoteConfiguration.listeners) {
                StateChannel.removeListener(remoteConfiguration.listeners, callback)
                remoteConfiguration.listeners[WeakReference(callback)] = 0
            }
        }
    }

    /**
     * Memoizes validation per trimmed nickname, so repeated calls with the same nickname share one
     * Deferred.
     */
    fun fetchNickname(): Deferred<String> {
        val nickname = (configuration.gameAccountNickname as CharSequence).trim().toString()

        val cache = nicknameCache
        if (cache != null) {
            // A cache hit returns the stored Deferred even if it failed. Example: " Bob " trims to
            // "Bob" and reuses the result cached for "Bob".
            if (cache.first == nickname) {
                return cache.second
            }
        }

        // A local check failure gives an already-failed Deferred without any network call.
        // Otherwise validation goes through the global shared services' friendsApi, not this
        // session's.
        val error = ResultUtilsNickname.check(nickname)
        val result: Deferred<String> = if (error != null) {
            CompletableDeferred<String>().also { it.completeExceptionally(error) }
        } else {
            SupercellId.sharedServices.friendsApi.validateNickname(nickname)
        }
        // Failed and remote results are cached alike and are replaced only when the nickname
        // changes.
        nicknameCache = nickname to result
        return result
    }

    fun loadSharedAccounts() {
        // Does nothing unless the SSO remote flag is enabled.
        if (!SupercellId.getRemoteConfigurationBoolean(RemoteConfigKey.REMOTE_CONF_KEY_SSO_ENABLED)) {
            return
        }

        // An empty environment skips loading. Otherwise the key is built from it, for example
        // environment "prod" gives "SCID_prod_accounts".
        if (sharedAccountStorage.environment.isNotEmpty()) {
            val context = sharedAccountStorage.context
            val key = "SCID_" + sharedAccountStorage.environment + "_accounts"
            // Requests the shared data under that key, parses it with AccountListParser and passes
            // the result to StoreSharedAccounts with sharedAccountStorage.
            SharedDataRequester.getInstance(context).connection
                    .then(SharedDataCall(0, context, key))
                    .mapResult(AccountListParser)
                    .observe(sharedAccountStorage, StoreSharedAccounts.INSTANCE)
        }
    }

    fun getSharedAccounts(): List<IdAccount> {
        // Gives an empty list when the SSO flag is off.
        val accounts = sharedAccountStorage.accounts.takeIf {
            SupercellId.getRemoteConfigurationBoolean(RemoteConfigKey.REMOTE_CONF_KEY_SSO_ENABLED)
        }
        return if (accounts != null) {
            // With no global state loaded, nothing is excluded.
            val excluded = globalState.value?.excludedAccountIds ?: emptySet()
            accounts.filterNot { excluded.contains(it.supercellId) }
        } else {
            emptyList()
        }
    }

    fun updateConfiguration(account: IdAccount?, configuration: IdConfiguration) {
        // True when the account id changes, including sign-in from null and sign-out to null; two
        // null accounts give false.
        val reset = this.currentAccount?.supercellId != account?.supercellId
        this.configuration = configuration
        this.currentAccount = account
        this.endpoints = ApiUrls(configuration.productionScidEnabled)

        // Rebuilt on the first call or when the environment changes. With external storage in use,
        // it is seeded with the accounts marked rememberMe.
        if (!::sharedAccountStorage.isInitialized || configuration.environment != sharedAccountStorage.environment) {
            sharedAccountStorage = AccountStore(appContext, configuration.environment)
            if (!SupercellId.useInternalAccountStorage) {
                sharedAccountStorage.saveAccounts(SupercellId.accounts.toList().filter { it.rememberMe })
            }
        }

        // With internal storage in use, the current account and account list are read back from
        // stored JSON; malformed JSON leaves that part unset.
        if (!::persistentAccountStorage.isInitialized || configuration.environment != persistentAccountStorage.environment) {
            persistentAccountStorage = AccountStorage(appContext, configuration.environment)
            if (SupercellId.useInternalAccountStorage) {
                val storage = persistentAccountStorage
                val currentAccountJson = storage.getString("currentAccount")
                if (currentAccountJson != null) {
                    try {
                        storage.currentAccount = IdAccount(JSONObject(currentAccountJson))
                    } catch (e: JSONException) {
                        // malformed stored account is ignored
                    }
                }
                val accountsJson = storage.getString("accounts")
                if (accountsJson != null) {
                    try {
                        val array = JSONArray(accountsJson)
                        val accounts = (0 until array.length()).map { IdAccount(array.getJSONObject(it)) }
                        // Keyed by supercellId; with duplicate ids, the last entry in the array
                        // wins.
                        storage.accounts = accounts.map { it.supercellId to it }.toMap()
                    } catch (e: JSONException) {
                        // malformed stored accounts are ignored
                    }
                }
            }
        }

        // Saves the remembered accounts again, then rebuilds every store for the new account.
        if (reset) {
            if (!SupercellId.useInternalAccountStorage) {
                sharedAccountStorage.saveAccounts(SupercellId.accounts.toList().filter { it.rememberMe })
            }
            this.initServices(account, configuration)
        }

        // Every client is re-pointed on each call, whether or not the account changed.
        profileApi.request(endpoints.ingameAccountUrl, currentAccount?.scidToken)

        shopApi.request("${endpoints.eventUrl}/v1", currentAccount?.scidToken)

        // The friends client gets whichever token AuthTokens.select picks for this account and
        // configuration.
        friendsApi.request(
                "${endpoints.socialUrl}/v3",
                AuthTokens.select(account, configuration)
        )

        friendsApi.gameAccountToken =
                configuration.gameAccountToken.takeIf { it.isNotEmpty() }

        // Uses the account token if it is non-empty. Otherwise it uses the game token, but only
        // when guest accounts are enabled and that token is non-empty. Failing both, it passes
        // null.
        presenceApi.request(
                "${endpoints.presenceUrl}/v1",
                currentAccount?.scidToken?.takeIf {
                    it.isNotEmpty()
                } ?: configuration.gameAccountToken.takeIf {
                    configuration.guestAccountEnabled && it.isNotEmpty()
                })

        connectApi.request("${endpoints.inventoryUrl}/v2", currentAccount?.scidToken)

        authApi.request(endpoints.accountUrl, configuration.gameAccountToken)

        scidApi.request("${endpoints.scidUrl}/v2", currentAccount?.scidToken)

        // The loader's status is set to -1 and its previous result is dropped.
        assetManifestLoader.baseUrl = endpoints.cdnAssetsUrl
        assetManifestLoader.productionScidEnabled = configuration.productionScidEnabled
        assetManifestLoader.status = -1
        assetManifestLoader.result = null

        val websocketUrl = endpoints.wsUrl
        val gameAccountToken = configuration.gameAccountToken.takeIf { it.isNotEmpty() }
        val scidToken = currentAccount?.scidToken?.takeIf { it.isNotEmpty() }
        // The socket counts as the same game account when the URL is unchanged and either the
        // tokens are equal or both decode with matching "pt" and "pid" values.
        var sameGameAccount = false
        if (gameAccountSession.url == websocketUrl) {
            val previousToken = gameAccountSession.gameAccountToken
            if (previousToken == gameAccountToken) {
                sameGameAccount = true
            } else if (previousToken != null && gameAccountToken != null) {
                // Tokens of the same game account carry equal "pt" and "pid" claims
                val previous = AuthTokenUtils.decodePayload(previousToken)
                val current = AuthTokenUtils.decodePayload(gameAccountToken)
                if (previous != null && current != null &&
                        (previous.opt("pt")?.takeIf { it != JSONObject.NULL } as? String) ==
                        (current.opt("pt")?.takeIf { it != JSONObject.NULL } as? String) &&
                        (previous.opt("pid")?.takeIf { it != JSONObject.NULL } as? String) ==
                        (current.opt("pid")?.takeIf { it != JSONObject.NULL } as? String)
                ) {
                    sameGameAccount = true
                }
            }
        }
        // For the same game account and account token, only the game token is swapped, with no
        // reconnect. Any other case replaces the URL and both tokens.
        if (sameGameAccount && gameAccountSession.scidToken == scidToken) {
            if (gameAccountSession.gameAccountToken != gameAccountToken) {
                gameAccountSession.gameAccountToken = gameAccountToken
            }
        } else {
            gameAccountSession.url = websocketUrl
            gameAccountSession.gameAccountToken = gameAccountToken
            gameAccountSession.scidToken = scidToken
            // Reconnects only when already started, so the new URL and tokens take effect; a
            // socket that was never started stays idle.
            if (gameAccountSession.isStarted) {
                gameAccountSession.disconnect()
                gameAccountSession.connect()
            }
        }

        // Lowercasing with Locale.ENGLISH keeps the language code the same on devices whose locale
        // changes case rules, such as Turkish.
        this.localeManager.localization.update(
                null, configuration.language.lowercase(Locale.ENGLISH)
        )
    }

    /**
     * Rebuilds every store from the current account and configuration without changing endpoints
     * or tokens.
     */
    fun reinitialize() {
        this.initServices(this.currentAccount, this.configuration)
    }

    /**
     * Replaces every per-account store with a new instance keyed by the account's id, which is
     * null when signed out, and attaches fresh listeners to them.
     */
    fun initServices(account: IdAccount?, configuration: IdConfiguration) {
        val supercellId = account?.supercellId
        profile = ProfileRepository(
                appContext, supercellId
        )
        shop = ShopStore()
        // Cache lifetimes change only when the remote configuration supplies a value; otherwise
        // the store's own default stays.
        SupercellId.getRemoteConfigurationLongOrNull(RemoteConfigKey.SHOP_ITEMS_CACHE_LIFETIME)
                ?.let { time ->
                    shop.cacheLifetime = time
                }

        friends = FriendsRepository()
        SupercellId.getRemoteConfigurationLongOrNull(RemoteConfigKey.FRIENDS_CACHE_LIFETIME)?.let { time ->
            friends.cacheTimeoutMillis = time
        }
        presences = PresencesStore()
        clientState = DonationSession(appContext, supercellId)
        itemStorage = ScidItemStore(appContext, configuration.app, supercellId)
        globalState = GlobalStateStore(appContext)
        notificationBadge = ProfileChannel()
        notificationBadgeListener = CodesOrBadgeFunction.INSTANCE.also {
            notificationBadge.addListener(it)
        }

        // The dispatcher's collections are cleared and its old timer is cancelled before schedule,
        // so the old timer cannot fire alongside the new one.
        eventDispatcher.pending.clear()
        eventDispatcher.queue.clear()
        eventDispatcher.handled.clear()
        eventDispatcher.timer?.cancel()
        eventDispatcher.timer = null
        eventDispatcher.schedule()

        // The same dispatcher is wired into friends events and shop item updates.
        friends.setEventListener(eventDispatcher)
        // The item listener map is locked while the dispatcher is added.
        synchronized(shop.itemListeners) {
            shop.itemListeners[eventDispatcher] = 0
        }
        profileListener = { state: ProfileState? -> ProfileAction(1).invoke(state); Unit }.also {
            profile.addListener(it)
        }

        shopItemsListener = ShopUpdateLambda(1, configuration, notificationBadge).also {
            shop.addListener(it)
        }

        // A presence updater is attached only when websocket presence is enabled; it shares a
        // pending-update holder that starts as null.
        presencesListener = if (configuration.webSocketPresenceEnable) {
            val pendingUpdate = Ref.ObjectRef<Map<IdSocialAccount, Map<AppId, PresenceStatus>>?>()
            pendingUpdate.element = null
            PresenceUpdater(this, configuration, pendingUpdate).also {
                presences.addListener(it)
            }
        } else {
            EmptyPresencesListener.INSTANCE
        }
    }

    /** The "pid" claim of the game account token */
    val gameAccountPid: String?
        get() = configuration.gameAccountToken.takeIf { it.isNotEmpty() }
                ?.let { AuthTokenUtils.decodePayload(it) }?.opt("pid")?.takeIf { it != JSONObject.NULL } as? String

    /** The "pt" claim of the game account token */
    val gameAccountPt: String?
        get() = configuration.gameAccountToken.takeIf { it.isNotEmpty() }
                ?.let { AuthTokenUtils.decodePayload(it) }?.opt("pt")?.takeIf { it != JSONObject.NULL } as? String

    /** The game's configuration (the name NotificationQueue reads the game from). */
    fun accountInfo(): IdConfiguration = configuration

    /** True on Android TV (a leanback device), where the young-player login takes no PIN. */
    val isAndroidTV: Boolean
        get() = appContext.packageManager.hasSystemFeature(android.content.pm.PackageManager.FEATURE_LEANBACK)

    /**
     * Returns null until the profile state has loaded.
     */
    fun getProfileNickname(): String? {
        return profile.value?.profile?.name
    }

    /** The name shown when the profile has none: the game account's nickname, if it has one. */
    fun defaultName(): String? = configuration.gameAccountNickname.takeIf { it.isNotBlank() }

    /**
     * Requires both a game account token and an account that allows showing the profile; with no
     * account it returns false.
     */
    fun canShowProfile(): Boolean {
        return configuration.hasGameAccountToken && currentAccount?.canShowProfile == true
    }
}

/** The in-game friends already seen, under the name the badge count uses. */
private val app.account.ClientState.seenIngameFriends: Set<String>
    get() = seenInGameFriends

/** The Supercell IDs hidden from the shared accounts. */
private val app.account.GlobalState.excludedAccountIds: Set<String>
    get() = hiddenSharedAccounts

/** The online state with its timestamp. */
private val PresenceStatus.onlineValue
    get() = status

/** The game's text value for the presence (its username). */
private val PresenceStatus.textValue
    get() = username

/** The game's number value for the presence (its score). */
private val PresenceStatus.numberValue
    get() = score

/** The game's own key/value data, without timestamps. */
private val PresenceStatus.raw
    get() = dataMap
