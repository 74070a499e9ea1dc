/*
 * Acts as the single entry point a game calls into. It holds the application context, the game's
 * delegate and an optional game-owned account store, turns game calls into SDK work, and turns SDK
 * events back into delegate calls. Most entry points return early until setupWithDelegate has
 * stored a context, then call updateSharedServices so the lazily built session services see the
 * delegate's current configuration and account before any request. Network work is chained with
 * AsyncUtils into deferred results, and each chain's success and failure end in a single delegate
 * callback. Accounts are written to the internal persistent store only when no external storage
 * was given, and a waiting promise is completed once remote configuration arrives.
 */
package com.sellerex.id

import app.account.ProfileImages
import androidx.core.content.ContextCompat
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.UrlQuerySanitizer
import android.telephony.TelephonyManager
import android.util.Base64
import android.util.TypedValue

import api.ApiException
import api.IdInfoParser

import app.image.RemoteResourceInterceptor

import cache.FileCache

import elnono.messages.MessagesDialog

import com.android.billingclient.api.SocialAccountReader
import app.bridge.SupercellIdAccountAdapter
import app.event.SessionStorageHolder
import com.sellerex.id.model.IdSocialAccount
import com.sellerex.id.model.ProfileImage
import com.sellerex.id.ui.MainActivity
import com.sellerex.id.util.NormalizedError

import core.DiskStorage

import app.error.ErrorDialog

import invite.MuteInvitesDialog

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async

import metrics.MetricsCalculator

import app.account.AddIngameFriends
import app.event.FriendMapper
import app.account.AppId
import app.account.BaseNotification
import app.account.Custom
import notification.Donation
import notification.DonationAcceptedNotification
import app.account.DonationReceivedNotification
import notification.DonationRejectedNotification
import notification.FriendRemoved
import notification.FriendRequestAcceptedNotification
import notification.FriendRequestCancelledNotification
import app.account.FriendRequestCreatedNotification
import notification.FriendRequestRejectedNotification
import app.account.FriendRequestsPending
import app.account.IdAppAccount
import app.account.InviteToPlayNotification
import notification.InviteToPlayRejectedNotification
import notification.ItemsAddedNotification
import app.account.NotificationArgs
import app.account.PendingFriend
import app.account.ProfileInfo
import notification.PingNotification
import app.account.PromotionNotification
import app.account.ShopProduct

import app.inflater.FactoryConfig
import app.inflater.ViewInflaterChain

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import app.ui.AccountStorage
import app.ui.AsyncUtils
import app.ui.ResponseInterceptor
import app.ui.ImageLoader
import app.ui.RemoteConfigKey
import app.ui.RemoteConfiguration
import app.ui.SafeLazy
import app.ui.StyledViewInterceptor
import app.event.ProviderFactory
import app.event.SharedDataCallback
import app.event.FriendsLambda
import app.event.FriendsRefreshAction
import app.account.state.FriendsStateLoader
import app.profile.settings.SettingsResultHandler
import app.ui.SupercellIdSession

import app.account.state.ConfigurationStore
import app.account.state.ProfileState
import stores.SessionRequest
import stores.SetConfiguration
import stores.StoreStorage

import transition.DismissTransition


import java.lang.ref.WeakReference
import java.nio.ByteBuffer
import java.util.Calendar
import java.util.Date
import java.util.Locale

object SupercellId {
  /**
   * Application context, held weakly and set in setupWithDelegate. A null or cleared reference
   * makes most public calls return without doing anything.
   */
  internal var weakContext: WeakReference<Context>? = null
    private set
  internal var delegate: SupercellIdDelegate? = null
    private set
  /**
   * Game-supplied account store. When it is non-null, the SDK leaves its own persistent account
   * list untouched and reads accounts from here instead.
   */
  internal var externalAccountStorage: SupercellIdAccountStorage? = null
    private set
  /**
   * The configuration store is built from the context on access, so it is null before
   * setupWithDelegate has stored one.
   */
  private val remoteConfigHolder = SafeLazy<ConfigurationStore?> { weakContext?.get()?.let { ConfigurationStore(it) } }
  /**
   * Kept as a named Lazy so profileJson can test isInitialized without forcing the session
   * services to be created.
   */
  private val sharedServicesLazy = lazy { ProviderFactory.accountFactory() as SupercellIdSession }
  val sharedServices by sharedServicesLazy
  /**
   * Promise handed out by remoteConfigurationPromise while no configuration has arrived. One
   * instance is shared by all waiters, and updateRemoteConfiguration completes it and drops it.
   */
  private var pendingConfigPromise: CompletableDeferred<RemoteConfiguration>? = null
  /**
   * Result of the latest bindAccount call. accountBound(token) completes it, and
   * accountAlreadyBound or accountBindingFailed fail it; each clears it, so every outcome is
   * delivered once. A newer bindAccount replaces it.
   */
  private var accountBindPromise: CompletableDeferred<String>? = null
  private var m_online = false

  /** Whether the game has put the SDK online (see [setOnline]). */
  val isOnline: Boolean
    get() = m_online
  /**
   * Count of started window clients. Only the transitions to and from zero load or release asset
   * memory.
   */
  private var windowClientCount = 0
  /**
   * Pending timer from requestBackgroundTimeout. It is cancelled when the timer is restarted or
   * when running in background is disabled.
   */
  private var backgroundTimeoutJob: Job? = null
  private var _isRunInBackgroundEnabled = false

  val versionString: String = "4884-A"

  /**
   * Active account store: the external one when the game gave one, otherwise the SDK's persistent
   * store.
   */
  private val accountStorage: SupercellIdAccountStorage
    get() = externalAccountStorage ?: sharedServices.persistentAccountStorage

  fun accountAlreadyBound() {
    // The failure reaches the caller as an ApiException whose message is the error key.
    accountBindPromise?.completeExceptionally(ApiException("gameclient_error_accountAlreadyBound"))
    accountBindPromise = null
  }

  fun accountBindingFailed() {
    accountBindPromise?.completeExceptionally(ApiException("gameclient_error_accountBindingFailed"))
    accountBindPromise = null
  }

  /**
   * The game calls this once binding has succeeded. With internal storage, it records the account
   * under the id derived from the scid token, then completes the bind promise with the game token.
   * If no id can be derived, storage is left unchanged but the promise still completes.
   */
  fun accountBound(token: String, scidToken: String, email: String?, rememberMe: Boolean) {
    if (this.useInternalAccountStorage) {
      val ss = sharedServices.persistentAccountStorage
      val s = MetricsCalculator.supercellIdFromScidToken(scidToken)
      if (s != null) {
        val account = ss.accounts[s]
        if (account == null) {
          // A new account is remembered only while the store holds fewer than maxStoredAccounts.
          // For example, with the store full it still becomes current, but rememberMe is false.
          val newRememberMe = rememberMe &&
            (ss.accounts.size < AccountStorage.maxStoredAccounts)
          val newAccount = IdAccount(s, email, null, scidToken, null, newRememberMe)
          ss.currentAccount = newAccount
          ss.updateAccounts(newRememberMe, newAccount)
        } else {
          // An existing entry keeps its old email when none is given, and it loses any errorId
          // left by an earlier failed login.
          val updatedAccount = account.copy(
            supercellId = s,
            email = email ?: account.email,
            scidToken = scidToken,
            errorId = null,
            rememberMe = rememberMe
          )
          ss.currentAccount = updatedAccount
          ss.updateAccounts(rememberMe, updatedAccount)
        }

        // Written out once, after both the current account and the list have changed.
        ss.persistAccounts()
      }
    }

    accountBound(token)
  }

  private val profileJson: JSONObject?
    get() {
      // Without this guard, reading the profile would create the session services as a side
      // effect.
      if (!sharedServicesLazy.isInitialized()) return null

      return (sharedServices.profile.value as ProfileState?)?.profile?.configuration
    }

  /**
   * Returns a promise the game settles through accountBound, accountAlreadyBound or
   * accountBindingFailed. With internal storage the arguments are checked first. An empty token,
   * scid token or email, or a scid token that yields no id, fails the promise at once without
   * asking the delegate.
   */
  internal fun bindAccount(token: String, scidToken: String, email: String?, rememberMe: Boolean): Deferred<String> {
    val promise = CompletableDeferred<String>()
    // Stored before validation so that accountBindingFailed below fails this same promise.
    this.accountBindPromise = promise

    if (this.useInternalAccountStorage) {
      if (!(token.isNotEmpty() && scidToken.isNotEmpty() && !email.isNullOrEmpty() &&
          !MetricsCalculator.supercellIdFromScidToken(scidToken).isNullOrEmpty())) {
        this.accountBindingFailed()
        return promise
      }
    }

    // With no delegate, the promise stays pending.
    this.delegate?.bindAccount(token, scidToken, email, rememberMe)
    return promise
  }

  private val remoteConfigJson: JSONObject?
    get() {
      return (remoteConfiguration?.state as RemoteConfiguration?)?.values
    }

  /**
   * Claims a shop product for the logged-in account. The result goes to claimShopItemResult with
   * either a claim token or an error text.
   */
  fun claimShopItem(productId: String) {
    val ctx = weakContext
    if (ctx == null || ctx.get() == null) {
      return
    }

    this.updateSharedServices()
    val account = sharedServices.currentAccount
    val scidToken = account?.scidToken

    // When no one is logged in, the delegate gets the error key not_logged_in and no request is
    // made.
    if (scidToken == null || scidToken.isEmpty()) {
      this.delegate?.claimShopItemResult(productId, null, "not_logged_in")
      return
    }

    val shopStore = sharedServices.shop
    val connectApi = this.sharedServices.connectApi

    // Read from the innermost call outward: the items.claim request, then response handling, then
    // parsing, then extraction of the claim token. Each step runs in the background on the
    // previous result, so a failure at any step fails the whole chain.
    val promise = AsyncUtils.thenBackground(
      AsyncUtils.thenBackground(
        AsyncUtils.thenBackground(connectApi.request("items.claim", mapOf("productId" to productId))) {
          connectApi.handleResponse(it)
        }
      ) { connectApi.parseClaimResponse(it) }
    ) { connectApi.claimTokenOf(it) }

    // The shop store is refreshed from the same promise so its inventory follows the claim.
    AsyncUtils.launchInBackground(promise) { shopStore.refresh() }
    AsyncUtils.onSuccess(promise) { claimToken ->
      this.delegate?.claimShopItemResult(productId, claimToken, null)
    }
    // Failures reach the delegate with the exception's message as the error text.
    AsyncUtils.onFailUi(promise) { error ->
      this.delegate?.claimShopItemResult(productId, null, error.message)
    }
  }

  fun clearAssetsFromDisk() { AsyncUtils.launchAsync { sharedServices.assetManifestLoader.clearDisk() } }

  fun clearAssetsFromMemoryCache() {
    AsyncUtils.launchAsync { sharedServices.assetManifestLoader.clearMemory() }
  }

  /**
   * Runs only with a live context. It reinitialises the session services and then wipes the store
   * data, the shared data whitelist, disk storage and the file cache.
   */
  fun clearCaches() {
    weakContext?.get()?.also {
      this.sharedServices.reinitialize()
      StoreStorage.clear(it)
      SessionStorageHolder.clearSharedDataWhitelist(it)
      DiskStorage.clear(it)
      FileCache.clear(it)
    }
  }

  fun clearImageAssetsFromMemoryCache() { AsyncUtils.launchAsync { sharedServices.assetManifestLoader.clearImagesFromMemory() } }

  internal fun clearPendingElsaToDeactivate() {
    sharedServices.itemStorage.writeItem("pendingElsaToDeactivate", null)
  }

  internal fun clearPendingElsaToModification() {
    sharedServices.itemStorage.writeItem("pendingElsaToModification", null)
  }

  internal fun clearPendingEmailChange() {
    sharedServices.itemStorage.writeItem("pendingEmailChange", null)
  }

  internal fun clearPendingLogin() { this.accountStorage.clearPendingLogin() }

  internal fun clearPendingRegistration() { this.accountStorage.clearPendingRegistration() }

  fun clearRemoteConfiguration() { remoteConfiguration?.clear() }

  fun clearTemporaryAssetsFromDisk() {
    AsyncUtils.launchAsync { sharedServices.assetManifestLoader.clearTemporaryDisk() }
  }

  fun clearTutorialComplete() { sharedServices.persistentAccountStorage.set("tutorialComplete", null) }

  /**
   * Closes windows in this order: the error dialog, then the notification queue, then the main
   * activity with its dismiss animation.
   */
  fun closeAllWindows() {
    ErrorDialog.current?.get()?.dismiss()
    closeNotifications()
    dismiss()
  }

  fun closeNotifications() { sharedServices.eventDispatcher.close() }

  /**
   * Second step of a claim: confirms a token obtained through claimShopItem. On success the
   * delegate receives a null error.
   */
  fun completeClaimShopItem(claimToken: String) {
    val ctx = weakContext
    if (ctx == null || ctx.get() == null) {
      return
    }

    this.updateSharedServices()
    val account = sharedServices.currentAccount
    val scidToken = account?.scidToken

    if (scidToken == null || scidToken.isEmpty()) {
      this.delegate?.completeClaimShopItemResult(claimToken, "not_logged_in")
      return
    }

    val shopStore = sharedServices.shop
    val connectApi = this.sharedServices.connectApi

    // Two chained background steps: the items.claimComplete request with its response handling,
    // then parsing. The shop store hears of the completion from the same promise.
    val promise = AsyncUtils.thenBackground(
      AsyncUtils.thenBackground(connectApi.request("items.claimComplete", mapOf("claimToken" to claimToken))) {
        connectApi.handleResponse(it)
      }
    ) { connectApi.parseClaimCompleteResponse(it) }

    AsyncUtils.launchInBackground(promise) { shopStore.claimCompleted(claimToken) }
    AsyncUtils.onSuccess(promise) {
      this.delegate?.completeClaimShopItemResult(claimToken, null)
    }
    AsyncUtils.onFailUi(promise) { error ->
      this.delegate?.completeClaimShopItemResult(claimToken, error.message)
    }
  }

  /**
   * Without a delegate, no link is consumed and false is returned.
   */
  internal fun consumeLink(url: String): Boolean {
    val delegate = this.delegate
    if (delegate != null) {
      return delegate.consumeLink(url)
    }

    return false
  }

  /**
   * A non-empty scid token takes priority; otherwise the app token is paired with the configured
   * app. If both are empty, nothing is sent.
   */
  fun createFriendRequest(scidToken: String?, appToken: String?) {
    if (weakContext?.get() == null) {
      return
    }

    val target: IdSocialAccount = if (scidToken != null && scidToken.isNotEmpty()) {
      IdSocialAccount.Scid(scidToken)
    } else if (appToken != null && appToken.isNotEmpty()) {
      IdSocialAccount.AppAccount(IdAppAccount(appToken, this.sharedServices.configuration.app))
    } else {
      return
    }

    val friendsRepo = this.sharedServices.friends
    // Once the request completes, the friends store is told of the new request so its state
    // updates without a reload.
    AsyncUtils.thenBackground(friendsRepo.createRequests(listOf(target), null)) {
      sharedServices.friends.onFriendRequestCreated(target)
    }
  }

  /**
   * Does nothing without a live main activity. The delegate hears windowDidDismiss even when the
   * activity is already finishing, but the animation only starts when it is not.
   */
  fun dismiss() {
    val act = MainActivity.activeInstance?.get()
    if (act == null) {
      return
    }

    prepareForDismiss()
    if (!act.isFinishing) {
      DismissTransition.prepare(act)
      act.dismissAnimator.start()
    }
  }

  /**
   * Closes the activity at once, with the delegate notified exactly as in dismiss.
   */
  internal fun dismissWithoutAnimation(activity: Activity) {
    prepareForDismiss()
    activity.finish()
  }

  /**
   * Assets are preloaded before the chat dialog is built. The dialog closes on back or on a touch
   * outside it.
   */
  fun embedChat(activity: Activity, feedId: String, enableVoiceChat: Int, enableInfoButton: Int, useBeta: Int, enableSendAttachments: Int) {
    preload()
    val dialog = MessagesDialog(activity, feedId, enableVoiceChat, enableInfoButton, useBeta, enableSendAttachments)
    dialog.setCancelable(true)
    dialog.setCanceledOnTouchOutside(true)
    dialog.show()
  }

  /**
   * Resets the main activity to its first screens: any requested presentation is dropped, the back
   * stack is rebuilt and session observation restarts.
   */
  internal fun enterProfileState(mainActivity: MainActivity) {
    this.updateSharedServices()
    mainActivity.presentationInfo = null
    val entries = mainActivity.createInitialEntries()
    mainActivity.setBackStack(*entries)
    mainActivity.observeSessionState(true)
  }

  /**
   * Updates two stores. The shared list keeps only remembered accounts other than this one, and
   * the active store forgets this one.
   */
  internal fun forgetAccount(supercellId: String, email: String? = null) {
    val accountStore = sharedServices.sharedAccountStorage
    // Remembered accounts that stay after this one is forgotten
    val filteredAccounts = getAccounts().filter {
      // An account whose email equals the given one is dropped too, even under another id. For
      // example, forgetting id A with email e also drops remembered account B with email e.
      it.rememberMe && it.supercellId != supercellId && (it.email == null || it.email != email)
    }
    accountStore.update(filteredAccounts)
    this.accountStorage.forgetAccount(supercellId, email)
  }

  /**
   * Finds the account by its scid token among getAccounts. Unknown tokens are ignored.
   */
  internal fun forgetAccountWithScidToken(scidToken: String) {
    val account = getAccounts().find { it.scidToken == scidToken }
    if (account != null) {
      this.forgetAccount(account.supercellId, account.email)
    }
  }

  fun getAccounts(): Array<IdAccount> {
    val sAccounts = this.accountStorage.getAccounts()
    return sAccounts.map { it.copyWithEmptyStringsAsNulls() }.toTypedArray()
  }

  /**
   * Returns null whenever the game keeps accounts itself, even if the game has a current account.
   */
  fun getCurrentAccount(): IdAccount? {
    if (this.useInternalAccountStorage) {
      val ss = sharedServices.persistentAccountStorage
      return ss.currentAccount
    }

    return null
  }

  /**
   * Priority order: the configured player region, then the SIM country (only when READ_PHONE_STATE
   * is granted and the device has telephony), then the default locale's country, then DEFAULT. The
   * result is upper-cased. For example, locale country de, SIM fr and an empty player region give
   * FR.
   */
  internal fun getCurrentRegion(): String {
    var normalizedRegion: String? = Locale.getDefault().country

    var deviceCountry: String? = null

    val ctx = this.weakContext?.get()
    if (ctx != null && ContextCompat.checkSelfPermission(ctx, "android.permission.READ_PHONE_STATE") == 0) {
      val packageManager = this.weakContext?.get()?.packageManager
      if (packageManager != null && packageManager.hasSystemFeature("android.hardware.telephony")) {
        val phoneManager = ctx.getSystemService("phone") as TelephonyManager
        deviceCountry = phoneManager.simCountryIso
      }
    }

    val region_tmp = sharedServices.configuration.playerRegion
    // An empty configured region counts as missing, so it cannot hide the SIM or locale value.
    val playerRegion = if (region_tmp != null && region_tmp.length > 0) {
      region_tmp
    } else {
      null
    }

    deviceCountry = playerRegion ?: deviceCountry

    normalizedRegion = deviceCountry ?: normalizedRegion

    return (normalizedRegion ?: "DEFAULT").uppercase()
  }

  /**
   * Returns an empty array when the delegate reports the feature off or is absent. Friends without
   * a supercell id are left out unless SHOW_NOT_CONNECTED_INGAME_FRIENDS is set, and the
   * delegate's order is kept.
   */
  fun getIngameFriends(): Array<IdIngameFriend> =
    if (!this.isIngameFriendsEnabled) {
      arrayOf()
    } else {
      val showDisconnectedInGameFriends =
        getRemoteConfigurationBoolean(RemoteConfigKey.SHOW_NOT_CONNECTED_INGAME_FRIENDS)

      delegate?.getIngameFriends()?.mapNotNull {
        val cleanedUpFriend = it.copyWithEmptyStringsAsNulls()
        if (showDisconnectedInGameFriends || cleanedUpFriend.supercellId != null) cleanedUpFriend else null
      }?.toTypedArray() ?: arrayOf()
    }

  /**
   * Without a live context, notifications count as not allowed.
   */
  fun getNotificationsAllowed(): Boolean {
    val ctx = weakContext
    return if (ctx == null || ctx.get() == null) {
      false
    } else {
      sharedServices.eventDispatcher.allowed
    }
  }

  /**
   * Reads the details saved by setPendingElsaToDeactivate. A missing item gives null, and so does
   * a stored value that is not valid JSON, instead of throwing.
   */
  internal fun getPendingElsaToDeactivate(): IdDeactivateElsaToDetails? {
    val json = sharedServices.itemStorage.readItem("pendingElsaToDeactivate") ?: return null
    return try {
      IdDeactivateElsaToDetails(JSONObject(json))
    } catch (e: JSONException) {
      null
    }
  }

  /**
   * Same pattern for the details written by setPendingElsaToModification.
   */
  internal fun getPendingElsaToModification(): IdEnableElsaToDetails? {
    val json = sharedServices.itemStorage.readItem("pendingElsaToModification") ?: return null
    return try {
      IdEnableElsaToDetails(JSONObject(json))
    } catch (e: JSONException) {
      null
    }
  }

  /**
   * Reads what setPendingEmailChange wrote. A missing item or invalid JSON gives null.
   */
  internal fun getPendingEmailChange(): IdChangeEmailDetails? {
    val json = sharedServices.itemStorage.readItem("pendingEmailChange") ?: return null
    return try {
      IdChangeEmailDetails(JSONObject(json))
    } catch (e: JSONException) {
      null
    }
  }

  /**
   * The stored email passes through nonEmptyOrNull, so callers see null rather than an empty
   * address.
   */
  internal fun getPendingLogin(): IdLoginDetails? {
    return this.accountStorage.getPendingLogin()?.let { login ->
      login.copy(email = SupercellIdAccountAdapter.nonEmptyOrNull(login.email))
    }
  }

  internal fun getPendingRegistration(): IdPendingRegistration? {
    return this.accountStorage.getPendingRegistration()?.let { registration ->
      registration.copy(email = SupercellIdAccountAdapter.nonEmptyOrNull(registration.email))
    }
  }

  fun getPresentingActivity(): Activity? {
    return this.delegate?.presentingActivity()
  }

  /**
   * Null until a context exists.
   */
  internal val remoteConfiguration: ConfigurationStore?
    get() = remoteConfigHolder.get()

  /**
   * Profile configuration overrides remote configuration. A non-null value from the profile JSON
   * wins, then one from the remote configuration JSON, then false. For example, profile false and
   * remote true give false, because only null falls through.
   */
  internal fun getRemoteConfigurationBoolean(key: RemoteConfigKey): Boolean {
    var value: Boolean? = null

    val profileObj = this.profileJson

    if (profileObj != null) value = androidx.lifecycle.q0_2.b(profileObj, key)

    value?.also { return it }

    val configObj = this.remoteConfigJson

    if (configObj != null) value = androidx.lifecycle.q0_2.b(configObj, key)

    value?.also { return it }

    return false
  }

  /**
   * Same lookup order as the boolean version, but returns null when neither source has a value.
   */
  internal fun getRemoteConfigurationListOfIntegers(key: RemoteConfigKey): List<Int>? {
    var value: List<Int>?
    val profileObj = profileJson

    if (profileObj != null) {
      value = androidx.lifecycle.q0_2.c(profileObj, key)
      value?.also { return it }
    }

    val configObj = this.remoteConfigJson

    value = configObj?.let { androidx.lifecycle.q0_2.c(it, key) }

    return value
  }

  /**
   * Profile first, then remote configuration; null when neither yields a value.
   */
  internal fun getRemoteConfigurationListOfListOfStrings(key: RemoteConfigKey): List<List<String>>? {
    var value: List<List<String>>?
    val profileObj = this.profileJson

    if (profileObj != null) {
      value = androidx.lifecycle.q0_2.d(profileObj, key)
      value?.also { return it }
    }

    val configObj = this.remoteConfigJson

    value = configObj?.let { androidx.lifecycle.q0_2.d(it, key) }

    return value
  }

  /**
   * Profile first, then remote configuration; null when neither yields a value.
   */
  internal fun getRemoteConfigurationListOfStrings(key: RemoteConfigKey): List<String>? {
    var value: List<String>?
    val profileObj = this.profileJson

    if (profileObj != null) {
      value = androidx.lifecycle.q0_2.e(profileObj, key)
      value?.also { return it }
    }

    val configObj = this.remoteConfigJson

    value = configObj?.let { androidx.lifecycle.q0_2.e(it, key) }

    return value
  }

  /**
   * Profile first, then remote configuration. A null result is replaced by callers such as
   * requestBackgroundTimeout with their own default.
   */
  internal fun getRemoteConfigurationLongOrNull(key: RemoteConfigKey, vararg params: String): Long? {
    var value: Long?
    val profileObj = this.profileJson

    if (profileObj != null) {
      value = androidx.lifecycle.q0_2.f(profileObj, key)
      value?.also { return it }
    }

    val configObj = this.remoteConfigJson

    value = configObj?.let { androidx.lifecycle.q0_2.f(it, key) }

    return value
  }

  /**
   * A configuration already in the store gives an already-completed Deferred. Otherwise every
   * caller receives the same pending promise until updateRemoteConfiguration completes it.
   */
  internal val remoteConfigurationPromise: Deferred<RemoteConfiguration>
    get() {
      val pConfig = remoteConfiguration?.state as RemoteConfiguration?
      if (pConfig != null) {
        return CompletableDeferred(pConfig)
      }
      val pendingConfigPromise = this.pendingConfigPromise ?: CompletableDeferred<RemoteConfiguration>().also {
        this.pendingConfigPromise = it
      }
      return pendingConfigPromise
    }

  /**
   * True whenever no external storage was passed to setupWithDelegate.
   */
  internal val useInternalAccountStorage: Boolean
    get() = this.externalAccountStorage == null

  /**
   * Turns a push notification token into an in-game notification and shows it on the given
   * activity. Nothing happens without a live context, or when web socket notifications are enabled
   * in the configuration.
   */
  fun handleNotification(activity: Activity, notificationToken: String) {
    if (weakContext?.get() == null) return

    updateSharedServices()

    if (sharedServices.configuration.webSocketNotificationsEnabled) {
      return
    }

    val queue = sharedServices.eventDispatcher

    // The token is a JWT; its payload is the second dot-separated segment.
    val obj = try {
      notificationToken.split('.').getOrNull(1)?.let {
        JSONObject(String(Base64.decode(it, Base64.URL_SAFE), Charsets.UTF_8))
      }
    } catch (e: Exception) {
      null
    }

    // Each missing required field returns null from this block, and then nothing is shown. The
    // type is upper-cased with Locale.US so lower-case types match the cases below whatever the
    // device locale.
    val notification: BaseNotification? = run {
      if (obj == null) return@run null
      val payload = obj.optJSONObject("payload") ?: return@run null
      val type = payload.optStringOrNull("type")?.uppercase(Locale.US) ?: return@run null
      val data = payload.optJSONObject("data") ?: return@run null
      val pid = obj.optStringOrNull("pid")
      val pt = obj.optStringOrNull("pt")
      // At least one of pid and pt must be present.
      if (pid == null && pt == null) return@run null

      // The issue time defaults to now, the expiry to now plus 86,400,000 ms (24 hours), and
      // notBefore to now.
      val iat = obj.optDateFromSeconds("iat") ?: Date()
      val exp = obj.optDateFromSeconds("exp") ?: Date().apply { time += 86400000 }
      val nbf = payload.optDateFromSeconds("notBefore") ?: Date()
      val args = NotificationArgs(pid, pt, iat, exp, nbf)

      when (type) {
        "FRIEND_REQUEST_ACCEPTED" -> {
          val friend = FriendMapper.fromJson(data) ?: return@run null
          FriendRequestAcceptedNotification(friend, args)
        }
        "ITEMS_ADDED_V1" -> {
          // A product that fails to parse is kept as null; only items and token are required.
          // productQuantity defaults to 1.
          val product = try {
            ShopProduct(data.getJSONObject("product"))
          } catch (e: Exception) {
            null
          }
          val productQuantity = data.optIntOrNull("productQuantity") ?: 1
          val items = try {
            Donation.parseItems(data.getJSONArray("items"))
          } catch (e: Exception) {
            null
          } ?: return@run null
          val token = data.optStringOrNull("token") ?: return@run null
          ItemsAddedNotification(product, productQuantity, items, token, args)
        }
        "DONATION_REJECTED" -> {
          val id = data.optStringOrNull("id") ?: return@run null
          DonationRejectedNotification(id, args)
        }
        "FRIEND_REQUEST_CANCELLED" -> {
          val account = try {
            SocialAccountReader.fromJson(data)
          } catch (e: Exception) {
            return@run null
          }
          FriendRequestCancelledNotification(account, args)
        }
        "INVITE_TO_PLAY" -> {
          val inviterApplication = data.optStringOrNull("inviterApplication") ?: return@run null
          // With limit 2, only the first dash splits. For example, game-prod gives app game and
          // environment prod, and a-b-c gives a and b-c. A value without a dash has no second
          // part, so the notification is dropped.
          val parts = inviterApplication.split("-", limit = 2)
          val app = AppId(parts[0], parts.getOrNull(1) ?: return@run null)
          val inviterAccountId = data.optStringOrNull("inviterAccountId")
          val inviterApplicationAccount = data.optStringOrNull("inviterApplicationAccount")
          // An inviter scid wins over an application account. The application account is tied to
          // the inviter's app, not the configured one.
          val account: IdSocialAccount = if (inviterAccountId != null) {
            IdSocialAccount.Scid(inviterAccountId)
          } else {
            if (inviterApplicationAccount == null) return@run null
            IdSocialAccount.AppAccount(IdAppAccount(inviterApplicationAccount, app))
          }
          val link = data.optStringOrNull("link") ?: return@run null
          val messageKey = data.optStringOrNull("messageKey") ?: return@run null
          val buttonKey = data.optStringOrNull("buttonKey") ?: return@run null
          // A missing inviter name becomes an empty string rather than dropping the notification.
          val inviterName = data.optStringOrNull("inviterName") ?: ""
          val image = ProfileImages.create(
            data.optStringOrNull("inviterAvatarImage"),
            data.optStringOrNull("inviterImageURL")
          )
          InviteToPlayNotification(account, inviterName, image, link, app, messageKey, buttonKey, args)
        }
        "FRIEND_REQUEST_REJECTED" -> {
          val account = try {
            SocialAccountReader.fromJson(data)
          } catch (e: Exception) {
            return@run null
          }
          FriendRequestRejectedNotification(account, args)
        }
        "FRIEND_REQUEST_CREATED" -> {
          val account = try {
            SocialAccountReader.fromJson(data)
          } catch (e: Exception) {
            return@run null
          }
          val name = data.optStringOrNull("name")
          val image = ProfileImages.create(data.optStringOrNull("avatarImage"), data.optStringOrNull("imageURL"))
          FriendRequestCreatedNotification(account, name, image, args)
        }
        "PROMOTION_V1", "PROMOTION" -> {
          val token = data.optStringOrNull("token") ?: return@run null
          val dataJsonUrl = data.optStringOrNull("dataJsonUrl") ?: return@run null
          PromotionNotification(dataJsonUrl, token, args, null)
        }
        "PING" -> {
          val token = data.optStringOrNull("token") ?: return@run null
          PingNotification(token, args)
        }
        "INVITE_TO_PLAY_REJECTED" -> {
          val inviteeAccountId = data.optStringOrNull("inviteeAccountId")
          val inviteeApplicationAccount = data.optStringOrNull("inviteeApplicationAccount")
          // Unlike INVITE_TO_PLAY, a malformed application here only matters when there is no
          // invitee scid.
          val app = data.optStringOrNull("inviteeApplication")?.let {
            val parts = it.split("-", limit = 2)
            parts.getOrNull(1)?.let { environment -> AppId(parts[0], environment) }
          }
          val account: IdSocialAccount = when {
            inviteeAccountId != null -> IdSocialAccount.Scid(inviteeAccountId)
            inviteeApplicationAccount != null && app != null ->
              IdSocialAccount.AppAccount(IdAppAccount(inviteeApplicationAccount, app))
            else -> return@run null
          }
          InviteToPlayRejectedNotification(account, args)
        }
        "DONATION_RECEIVED_V1" -> {
          // Failures while building the Donation are caught and drop the notification.
          val donation = try {
            Donation(data)
          } catch (e: Exception) {
            null
          } ?: return@run null
          val token = data.optStringOrNull("token") ?: return@run null
          DonationReceivedNotification(donation, token, args)
        }
        "FRIEND_REMOVED" -> {
          val account = try {
            SocialAccountReader.fromJson(data)
          } catch (e: Exception) {
            return@run null
          }
          FriendRemoved(account, args)
        }
        "DONATION_ACCEPTED" -> {
          val id = data.optStringOrNull("id") ?: return@run null
          DonationAcceptedNotification(id, args)
        }
        "CUSTOM" -> {
          // buttonKey and gameIconKey are optional; messageKey, link and logoImageKey are
          // required.
          val messageKey = data.optStringOrNull("messageKey") ?: return@run null
          val buttonKey = data.optStringOrNull("buttonKey")
          val link = data.optStringOrNull("link") ?: return@run null
          val logoImageKey = data.optStringOrNull("logoImageKey") ?: return@run null
          val gameIconKey = data.optStringOrNull("gameIconKey")
          Custom(messageKey, buttonKey, link, logoImageKey, gameIconKey, args)
        }
        "ADD_IN_GAME_FRIENDS" -> {
          val token = data.optStringOrNull("token") ?: return@run null
          AddIngameFriends(token, args)
        }
        "FRIEND_REQUESTS_PENDING" -> {
          val token = data.optStringOrNull("token") ?: return@run null
          // Entries without a scid are skipped one by one rather than dropping the whole
          // notification.
          val from = data.optJSONArray("from")?.let { array ->
            (0 until array.length()).mapNotNull { index ->
              array.optJSONObject(index)?.let { friend ->
                PendingFriend(
                  friend.optStringOrNull("scid") ?: return@let null,
                  friend.optStringOrNull("name"),
                  ProfileImages.create(friend.optStringOrNull("avatarImage"), friend.optStringOrNull("imageURL"))
                )
              }
            }
          }
          // The list must be non-empty, and count must be at least its size. For example, three
          // parsed entries with count 2, or with count missing (read as 0), drop the notification.
          if (from == null || from.isEmpty()) return@run null
          val count = data.optIntOrNull("count") ?: 0
          if (count < from.size) return@run null
          // onlyNewRequests defaults to false when absent or not a boolean.
          val onlyNewRequests = data.optBooleanAsOptBoolean("onlyNewRequests") ?: false
          FriendRequestsPending(token, from, count, onlyNewRequests, args)
        }
        else -> null
      }
    }

    if (notification != null) {
      // The dispatcher may refuse the notification by returning null; only an accepted one is
      // shown.
      val accepted = queue.accept(notification)
      if (accepted != null) {
        queue.show(activity, accepted)
      }
    }
  }

  internal fun inviteToPlayFailed(accounts: Collection<IdSocialAccount>) {
    invitePlayCallback(accounts) { supercellIds, appAccountIds ->
      this.delegate?.inviteToPlayFailed(supercellIds, appAccountIds)
    }
  }

  /**
   * Supercell ids are passed for all accounts, but application account ids only for accounts of
   * the configured app. For example, scid x plus an app account of another app give [x] and [].
   * Without a delegate, the callback is skipped.
   */
  private inline fun invitePlayCallback(accounts: Collection<IdSocialAccount>, call: (supercellIds: Array<String>, appAccountIds: Array<String>) -> Unit) {
    val supercellIds = accounts.mapNotNull { it.scid }
    val appAccounts = accounts.mapNotNull { it.appAccount }.filter { it.app == sharedServices.configuration.app }

    if (this.delegate != null) {
      call(supercellIds.toTypedArray(), appAccounts.map { it.account }.toTypedArray())
    }
  }

  /**
   * The delegate is called only when the account has a scid or an application account of the
   * configured app.
   */
  internal fun inviteToPlayRejected(account: IdSocialAccount) {
    val supercellId = account.scid
    val appAccount = account.appAccount?.takeIf { it.app == sharedServices.configuration.app }

    if (supercellId != null || appAccount != null) {
      this.delegate?.inviteToPlayRejected(account.scid, account.appAccount?.account)
    }
  }

  internal fun invitedToPlay(accounts: Collection<IdSocialAccount>) {
    invitePlayCallback(accounts) { supercellIds, appAccountIds ->
      this.delegate?.invitedToPlay(supercellIds, appAccountIds)
    }
  }

  val isIngameFriendsEnabled: Boolean
    get() = this.delegate?.isIngameFriendsEnabled() == true

  /**
   * Requires both a context and a delegate, which means setupWithDelegate has run.
   */
  internal val isInitialized: Boolean
    get() = this.weakContext != null && this.delegate != null

  internal val isPersonalisedOffersEnabled: Boolean
    get() = this.delegate?.isPersonalisedOffersEnabled() == true

  /**
   * Disabling also cancels any pending background timeout, so windows are not closed later.
   */
  internal var isRunInBackgroundEnabled: Boolean
    get() = _isRunInBackgroundEnabled
    set(enabled) {
      _isRunInBackgroundEnabled = enabled

      if (!enabled) {
        backgroundTimeoutJob?.cancel()
        backgroundTimeoutJob = null
      }
    }

  internal val isSelfHelpPortalAvailable: Boolean
    get() = this.delegate?.isSelfHelpPortalAvailable() == true

  internal val isTutorialComplete: Boolean
    get() = this.accountStorage.isTutorialComplete()

  /**
   * Called after a login. With internal storage and a non-empty email and scid token, the account
   * is added or updated as in accountBound, except that the given email always replaces the stored
   * one. The delegate is then told and all windows close. With external storage, only the delegate
   * is told.
   */
  internal fun loadAccount(email: String?, scidToken: String, rememberMe: Boolean) {
    if (this.useInternalAccountStorage) {
      val ss = sharedServices.persistentAccountStorage
      if (scidToken.isNotEmpty() && email != null && email.isNotEmpty()) {
        val s = MetricsCalculator.supercellIdFromScidToken(scidToken)
        if (s != null && s.isNotEmpty()) {
          val account = ss.accounts[s]
          if (account == null) {
            val newRememberMe = rememberMe &&
              (ss.accounts.size < AccountStorage.maxStoredAccounts)
            val newAccount = IdAccount(s, email, null, scidToken, null, newRememberMe)
            ss.currentAccount = newAccount
            ss.updateAccounts(newRememberMe, newAccount)
          } else {
            val updatedAccount = account.copy(
              supercellId = s,
              email = email,
              scidToken = scidToken,
              errorId = null,
              rememberMe = rememberMe
            )
            ss.currentAccount = updatedAccount
            ss.updateAccounts(rememberMe, updatedAccount)
          }

          ss.persistAccounts()
        }
      }

      this.delegate?.loadAccount(email, scidToken, rememberMe)

      this.closeAllWindows()
    } else this.delegate?.loadAccount(email, scidToken, rememberMe)
  }

  /**
   * Applies only with internal storage, and does nothing without a current account. The current
   * account is always cleared. login_error_invalid_token keeps the stored account but blanks its
   * token and records the error, login_error_account_not_bound removes it, and any other error
   * changes nothing else.
   */
  fun loginFailed(error: String) {
    if (useInternalAccountStorage) {
      val ss = sharedServices.persistentAccountStorage

      val account = ss.currentAccount
      if (account == null) { return }
      ss.currentAccount = null

      if (error == "login_error_invalid_token") {
        if (ss.accounts.containsKey(account.supercellId)) {
          ss.accounts = ss.accounts + (account.supercellId to account.copy(scidToken = "", errorId = error))
        }
      } else if (error == "login_error_account_not_bound") {
        ss.accounts = ss.accounts - account.supercellId
      }

      ss.persistAccounts()
    }
  }

  /**
   * Accounts not marked rememberMe are removed on logout, while remembered ones stay listed. The
   * delegate is told in both storage modes.
   */
  fun logout() {
    if (this.useInternalAccountStorage) {
      val ss = sharedServices.persistentAccountStorage
      val account = ss.currentAccount
      if (account != null && !account.rememberMe) {
        ss.accounts = ss.accounts - account.supercellId
      }

      ss.currentAccount = null
      ss.persistAccounts()
      this.closeAllWindows()
    }

    this.delegate?.logOut()
  }

  /**
   * Only the first start, from 0 to 1, reloads assets into memory.
   */
  internal fun onWindowClientStart() {
    if (windowClientCount == 0) {
      reloadAssetsToMemoryCache()
    }

    windowClientCount += 1
  }

  /**
   * Only the last stop, from 1 to 0, releases memory and temporary disk assets. For example, going
   * from 2 to 1 does nothing.
   */
  internal fun onWindowClientStop() {
    windowClientCount -= 1

    if (windowClientCount == 0) {
      clearAssetsFromMemoryCache()
      clearTemporaryAssetsFromDisk()
    }
  }

  internal fun openSelfHelpPortal() {
    this.delegate?.openSelfHelpPortal()
  }

  /**
   * Fetches the asset manifest, then reports through FriendsRefreshAction.refreshInstance: true
   * when a fetch succeeded, false when it was skipped or failed.
   */
  fun preload() {
    val ctx = weakContext
    if (ctx == null || ctx.get() == null) { return }

    this.updateSharedServices()

    val assetLoader = sharedServices.assetManifestLoader
    val callback: (Boolean) -> Unit = { FriendsRefreshAction.refreshInstance(it) }
    val nowTime = Calendar.getInstance().time
    // The manifest is fetched at most once every five minutes.
    val lastCheck = assetLoader.lastCheck
    if (lastCheck != null) {
      // A check made three minutes earlier causes a skip; one made six minutes earlier lets the
      // fetch run.
      if (nowTime.before(Date(lastCheck.time + 300000))) {
        callback(false)
        return
      }
    }

    // Stamped before fetching, so calls made during the fetch are skipped. A failure clears the
    // stamp so the next call retries.
    assetLoader.lastCheck = nowTime
    // Trailing slashes are removed first, so cdn/assets/ and cdn/assets produce the same manifest
    // path.
    val url = assetLoader.baseUrl.trimEnd('/') + "/AssetManifest.jwt"
    val promise = GlobalScope.async(Dispatchers.IO) { assetLoader.fetchManifest(url) }
    AsyncUtils.onSuccess(promise) { callback(true) }
    AsyncUtils.onFailUi(promise) {
      assetLoader.lastCheck = null
      callback(false)
    }
  }

  /**
   * The delegate is told only once both context and delegate are set.
   */
  internal fun prepareForDismiss() {
    if (isInitialized) {
      this.delegate?.windowDidDismiss()
    }
  }

  /**
   * A non-empty token picks a screen by matching a PresentationInfo key, and an unknown token
   * presents the default screen. Without a token, supercellId is read as a query string and its p
   * value opens that public profile; for example, p=abc opens profile abc. Otherwise the default
   * screen is shown.
   */
  fun present(activity: Activity, token: String?, supercellId: String?) {
    if ((token != null && token.isNotEmpty()) == false) {
      if ((supercellId != null && supercellId.isNotEmpty()) == false) {
        this.present(activity, null)
      } else {
        val queryParamsParser = UrlQuerySanitizer()
        // Without this, the sanitizer keeps only registered parameters and p would not be read.
        queryParamsParser.setAllowUnregisteredParamaters(true)
        queryParamsParser.parseQuery(supercellId)
        val profileId = queryParamsParser.getValue("p")
        if (profileId != null) {
          this.present(activity, PresentationInfo.PublicProfile(
            profileId,
            null,
            null,
            ProfileImage.Empty,
            supercellId
          ))
        } else this.present(activity, null)
      }
    } else {
      this.present(activity, when (token) {
        PresentationInfo.Login.key -> PresentationInfo.Login
        PresentationInfo.AddFriends.key -> PresentationInfo.AddFriends
        PresentationInfo.FriendRequests.key -> PresentationInfo.FriendRequests
        PresentationInfo.ProfileSelector.key -> PresentationInfo.ProfileSelector
        else -> null
      })
    }
  }

  /**
   * Preloads assets, then starts MainActivity with the caller's requested orientation and the
   * presentation info as extras.
   */
  internal fun present(activity: Activity, presentationInfo: PresentationInfo?) {
    this.preload()

    val intent = Intent(activity, MainActivity::class.java)
    intent.putExtra("ORIENTATION", activity.requestedOrientation)
    intent.putExtra("INFO", presentationInfo)
    activity.startActivity(intent)
  }

  fun presentChat(activity: Activity, feedId: String) {
    this.present(activity, PresentationInfo.Chat(feedId))
  }

  fun presentInviteToPlay(activity: Activity, type: String, payload: String) {
    this.present(activity, PresentationInfo.InviteToPlay(type, payload))
  }

  /**
   * The scid takes priority over the app account, which is paired with the configured app. With
   * neither, the profile is presented with no account.
   */
  fun presentPublicProfile(activity: Activity, scid: String?, appAccount: String?) {
    val ctx = this.weakContext
    if (ctx == null || ctx.get() == null) {
      return
    }

    val account = if (!scid.isNullOrEmpty()) {
      IdSocialAccount.Scid(scid)
    } else if (!appAccount.isNullOrEmpty()) {
      IdSocialAccount.AppAccount(IdAppAccount(appAccount, sharedServices.configuration.app))
    } else null

    this.present(activity, PresentationInfo.PublicProfile(
      null,
      account,
      null,
      ProfileImage.Empty,
      null
    ))
  }

  internal fun purchasesReceivedNotification(shopProducts: Array<IdShopProduct>) {
    this.delegate?.purchasesReceivedNotification(shopProducts)
  }

  fun reloadAssetsToMemoryCache() { AsyncUtils.launchAsync { sharedServices.assetManifestLoader.reloadMemory() } }

  fun reportProfileImage(imageURL: String, scid: String) {
    sharedServices.profileApi.reportImage(scid, imageURL)
  }

  fun reportProfileName(name: String, scid: String) {
    sharedServices.profileApi.reportName(scid, name)
  }

  /**
   * Presents only when no main activity is alive, so a call while the panel is open does nothing.
   */
  fun represent(activity: Activity, token: String?, supercellId: String?) {
    if (MainActivity.activeInstance?.get() == null) {
      this.present(activity, token, supercellId)
    }
  }

  /**
   * Starts or restarts a timer that closes all windows, and returns true. It returns false without
   * a timer when running in background is disabled. The delay comes from BACKGROUND_TIMEOUT and
   * defaults to 300,000 ms, which is five minutes.
   */
  fun requestBackgroundTimeout(): Boolean {
    val enabled = isRunInBackgroundEnabled
    if (enabled) {
      backgroundTimeoutJob?.cancel()
      val millis = getRemoteConfigurationLongOrNull(RemoteConfigKey.BACKGROUND_TIMEOUT) ?: 300_000L

      val job = AsyncUtils.delayed(millis)
      AsyncUtils.onSuccess(job) { closeAllWindows() }
      backgroundTimeoutJob = job
    }
    return enabled
  }

  /**
   * Without a current scid token, the delegate gets connectedGamesFailed at once. Otherwise
   * info.get is requested and its connected systems become IdConnectedGame entries.
   */
  fun requestConnectedGames() {
    val ctx = weakContext
    if (ctx == null || ctx.get() == null) { return }

    this.updateSharedServices()

    val scidToken = sharedServices.currentAccount?.scidToken
    if (scidToken == null || scidToken.isEmpty()) {
      this.delegate?.connectedGamesFailed()
      return
    }

    val sessionApi = sharedServices.profileApi
    val promise = AsyncUtils.thenBackground(
      AsyncUtils.thenBackground(sessionApi.request("info.get")) { sessionApi.handleResponseData(it) }
    ) { IdInfoParser(it).connectedSystems.map(::IdConnectedGame).toTypedArray() }

    AsyncUtils.onSuccess(promise) { games ->
      this.delegate?.connectedGames(games)
    }
    AsyncUtils.onFailUi(promise) {
      this.delegate?.connectedGamesFailed()
    }
  }

  /**
   * Delivers the avatar as raw pixels plus width, height and bytes per row, together with the
   * original avatar string. When loading or decoding fails, the delegate receives null pixels and
   * zero sizes.
   */
  fun requestImageDataForAvatarString(avatarString: String?) {
    // The game takes the avatar as pixels, so the image is decoded first.
    val callback: (ByteArray?) -> Unit = { data ->
      val bitmap = data?.let { BitmapFactory.decodeByteArray(it, 0, it.size) }
      val pixels = bitmap?.let { ByteBuffer.allocate(it.byteCount).also { buffer -> it.copyPixelsToBuffer(buffer) }.array() }
      this.delegate?.avatarImageData(pixels, bitmap?.width ?: 0, bitmap?.height ?: 0, bitmap?.rowBytes ?: 0, avatarString)
    }

    // Strings starting with http, which includes https, are downloaded. Anything else is looked up
    // in the remote configuration, waiting until it arrives.
    if (avatarString != null && avatarString.startsWith("http")) {
      val promise = ImageLoader.load(avatarString, true) { it.readBytes() }

      AsyncUtils.onSuccess(promise) { callback(it) }
      AsyncUtils.onFailUi(promise) { callback(null) }
    } else AsyncUtils.thenBackground(remoteConfigurationPromise) { callback(it.avatarImageData(avatarString)) }
  }

  /**
   * Starts a session.init request for the current profile token. With no token, the delegate gets
   * profileInfoFailed at once.
   */
  fun requestProfileInfo() {
    val ctx = weakContext
    if (ctx == null || ctx.get() == null) {
      return
    }

    this.updateSharedServices()

    val scid = this.sharedServices.profileApi.token
    if (scid == null || scid.isEmpty()) {
      this.delegate?.profileInfoFailed()
      return
    }

    val friendsRepository = this.sharedServices.friends
    // The session request holds only while the profile token is still the one used here. It is
    // handed to the friends store and completed from the request's promise.
    val sessionRequest = SessionRequest { sharedServices.profileApi.token == scid }
    friendsRepository.sessionRequest = sessionRequest

    val profileApi = sharedServices.profileApi
    var appToken = profileApi.appAccountToken
    var sessionParams: Map<String, String>? = null
    // An application account token equal to the scid token is not sent; any other one goes as
    // applicationAccountToken.
    if (appToken != null) {
      if (profileApi.scidToken == appToken) {
        appToken = null
      }
      if (appToken != null) {
        sessionParams = mapOf("applicationAccountToken" to appToken)
      }
    }

    val promise = AsyncUtils.thenBackground(
      AsyncUtils.thenBackground(profileApi.request("session.init", sessionParams)) { profileApi.handleResponseData(it) }
    ) { ProfileInfo(it) }

    AsyncUtils.launchInBackground(promise) { sessionRequest.complete() }
    AsyncUtils.onSuccess(promise) { profileInfo ->
      this.delegate?.profileInfoReceived(profileInfo)
    }
    // The session's stores (profile, badge, shop items) and the game's friends list take the
    // answer too, while the app is still the one it was asked for.
    val appKey = sharedServices.configuration.app.asKey()
    AsyncUtils.onSuccessUi(promise) { SharedDataCallback(appKey, 0).invoke(it) }
    // Later friend changes reach the game (friendsChanged) through the friends store's in-game
    // state, which starts from this answer's friends.
    val ingameFriends = FriendsStateLoader(FriendsLambda(sharedServices.configuration.app, 0))
    // Set as the friends store's current job before the answer arrives.
    friendsRepository.currentJob = ingameFriends
    AsyncUtils.onSuccessUi(promise) { SettingsResultHandler(ingameFriends, 1).invoke(it) }
    AsyncUtils.onFailUi(promise) {
      this.delegate?.profileInfoFailed()
    }
  }

  internal fun resetPresences(presences: List<IdPresence>) {
    this.delegate?.resetPresences(presences.toTypedArray())
  }

  internal fun setNotificationBadge(friendRequests: Boolean, friendInvitations: Int) {
    this.delegate?.setNotificationBadge(friendRequests, friendInvitations)
  }

  /**
   * Acts only on a change. Allowing enables the queue on the given activity, and disallowing
   * closes what the queue shows.
   */
  fun setNotificationsAllowed(activity: Activity, allowed: Boolean) {
    val ctx = weakContext
    if (ctx == null || ctx.get() == null) { return }

    val queue = sharedServices.eventDispatcher
    if (queue.allowed != allowed) {
      queue.allowed = allowed

      if (allowed) {
        queue.enable(activity)
      } else {
        queue.close()
      }
    }
  }

  /**
   * The flag is stored before the context check, so isOnline follows the game even before setup.
   */
  fun setOnline(value: Boolean) {
    m_online = value
    val ctx = weakContext
    if (ctx == null || ctx.get() == null) {
      return
    }

    // Going online refreshes the configuration and account first, so the web socket decision below
    // uses current values.
    if (m_online) this.updateSharedServices()

    if (this.sharedServices.configuration.useWebSocket) {
      val ws = this.sharedServices.gameAccountSession
      // The socket runs only while online and enabled in the configuration, and the block below
      // runs only when that state changes.
      val enabled = m_online && this.sharedServices.configuration.webSocketEnabled
      if (ws.enabled != enabled) {
        ws.enabled = enabled

        var reconnectInterval = ws.reconnectDelay
        // The reconnect delay is clamped to the range 100 to 10,000 ms: 50 becomes 100, and 20,000
        // becomes 10,000.
        if (reconnectInterval < 100L) {
          reconnectInterval = 100L
        } else if (reconnectInterval > 10000L) {
          reconnectInterval = 10000L
        }
        ws.reconnectDelay = reconnectInterval

        // Any pending reconnect is dropped before connecting or disconnecting, so it cannot undo
        // this change.
        ws.reconnectTimer?.cancel()
        ws.reconnectTimer = null
        if (ws.enabled) {
          ws.connect()
        } else {
          ws.disconnect()
        }
      }
    } else {
      // Without web sockets, the services are refreshed once remote configuration is available.
      AsyncUtils.onSuccess(remoteConfigurationPromise) {
        updateSharedServices()
      }
    }
  }

  /**
   * Stored as a JSON string under the key read by getPendingElsaToDeactivate;
   * clearPendingElsaToDeactivate removes it.
   */
  internal fun setPendingElsaToDeactivate(details: IdDeactivateElsaToDetails) {
    sharedServices.itemStorage.writeItem(
      "pendingElsaToDeactivate", JSONObject().apply {
        put("email", details.email)
        put("emailState", details.emailState)
        put("emailAuthenticationToken", details.emailAuthenticationToken)
      }.toString()
    )
  }

  internal fun setPendingElsaToModification(details: IdEnableElsaToDetails) {
    sharedServices.itemStorage.writeItem(
      "pendingElsaToModification", JSONObject().apply {
        put("email", details.email)
        put("emailState", details.emailState)
        put("emailAuthenticationToken", details.emailAuthenticationToken)
        // org.json drops a key that is put with null, so absent recovery codes, tokens or phone
        // fields are simply left out of the stored object.
        put("recoveryCodes", details.recoveryCodes?.let(::JSONArray))
        put("recoveryCodesToken", details.recoveryCodesToken)
        put("phone", details.phone)
        put("phoneState", details.phoneState)
        put("phoneAuthenticationToken", details.phoneAuthenticationToken)
      }.toString()
    )
  }

  internal fun setPendingEmailChange(changeEmailDetails: IdChangeEmailDetails) {
    sharedServices.itemStorage.writeItem("pendingEmailChange", changeEmailDetails.toJSONObject().toString())
  }

  internal fun setPendingLoginWithEmail(email: String, shouldSendEmail: Boolean) {
    this.accountStorage.setPendingLoginWithEmail(email, shouldSendEmail)
  }

  internal fun setPendingRegistrationWithEmail(email: String, shouldSendEmail: Boolean) {
    this.accountStorage.setPendingRegistrationWithEmail(email, shouldSendEmail)
  }

  internal fun setProfile(imageURL: String?, name: String?, credits: Int) {
    this.delegate?.setProfile(imageURL, name, credits)
  }

  /**
   * Passes the shop state to the delegate as arrays; without a delegate nothing is sent.
   */
  internal fun setShopItems(
    inventory: List<IdShopProduct>,
    donations: List<IdShopDonation>,
    claims: List<IdShopClaimInProgress>
  ) {
    inventory.toString()
    donations.toString()
    claims.toString()

    if (this.delegate != null) {
      this.delegate?.setShopItems(
        inventory.toTypedArray(),
        donations.toTypedArray(),
        claims.toTypedArray()
      )
    }
  }

  internal fun setTutorialComplete() { accountStorage.setTutorialComplete() }

  /**
   * Must run before the other entry points. It stores the application context weakly, the delegate
   * and any external account storage, installs the view inflater chain and records the display
   * scale.
   */
  fun setupWithDelegate(
    context: Context, delegate: SupercellIdDelegate, accountStorage: SupercellIdAccountStorage? = null
  ) {
    delegate.toString()
    accountStorage.toString()

    weakContext = WeakReference(context.applicationContext)
    SupercellId.delegate = delegate
    this.externalAccountStorage = accountStorage

    val builder = FactoryConfig()
    builder.factories.add(RemoteResourceInterceptor())
    builder.factories.add(StyledViewInterceptor())
    builder.factories.add(ResponseInterceptor)
    // The chain is built from the factories in the order they were added.
    ViewInflaterChain.instance = ViewInflaterChain(builder.factories.toList(), builder.allowOverride, builder.allowCache)

    context.applicationContext.resources.displayMetrics.also {
      // Applying one dp gives the pixels per dp; for example, a display density of 2.75 stores
      // 2.75.
      com.android.billingclient.api.DisplayDensity.scale = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, 1f, it
      )
    }
  }

  /**
   * Preloads assets, then shows an error dialog. An error matching the server error pattern shows
   * the generic server texts, with the first captured group as error_code. Any other error uses
   * its own api_error_ keys when a heading text exists for it.
   */
  fun showErrorPopup(activity: Activity, error: String) {
    this.preload()

    val serverErrorRegex = NormalizedError.serverErrorRegex
    val normalizedError = if (serverErrorRegex.matches(error)) {
      val errorCode = serverErrorRegex.replace(error, "\$1")
      NormalizedError(
        "api_error_server_heading",
        "api_error_server_description",
        "api_error_server_btn",
        "error_code" to errorCode,
        error
      )
    } else {
      // For example, error foo with no api_error_foo_heading string falls back to the
      // api_error_generic_ keys. The raw error is still passed to the dialog.
      val key = if (sharedServices.localeManager.getString("api_error_${error}_heading") == null) {
        "generic"
      } else {
        error
      }
      NormalizedError(
        "api_error_${key}_heading",
        "api_error_${key}_description",
        "api_error_${key}_btn",
        null,
        error
      )
    }
    ErrorDialog(activity, normalizedError).show()
  }

  fun showMuteInvites(activity: Activity) {
    this.preload()

    MuteInvitesDialog(activity).show()
  }

  internal fun updatePresences(presences: List<IdPresence>) {
    this.delegate?.updatePresences(presences.toTypedArray())
  }

  /**
   * The store receives the value before the pending promise is completed and dropped. Without a
   * context the store is null, but waiters are still completed.
   */
  internal fun updateRemoteConfiguration(value: RemoteConfiguration) {
    remoteConfiguration?.dispatch(SetConfiguration(value))

    pendingConfigPromise?.complete(value)
    pendingConfigPromise = null
  }

  /**
   * Feeds the session services the delegate's configuration, or IdConfiguration.DEFAULT when there
   * is no delegate, together with the active store's current account. Most entry points call this
   * before using the services.
   */
  internal fun updateSharedServices() {
    val pDelegate = delegate
    val config = (if (pDelegate != null) pDelegate.getConfig() else null) ?: IdConfiguration.DEFAULT

    val currentAccount: IdAccount? = this.accountStorage.getCurrentAccount()
    sharedServices.updateConfiguration(currentAccount?.copyWithEmptyStringsAsNulls(), config)
  }

  /**
   * Completes the promise from bindAccount with the game token. It is a no-op when no bind is
   * pending.
   */
  fun accountBound(token: String) {
    this.accountBindPromise?.complete(token)
    this.accountBindPromise = null
  }

  /**
   * The current account's email was changed: the kept account takes the new address, in the SDK's
   * store, or the game's (told as on load) when the game keeps the accounts; the session follows.
   */
  internal fun accountEmailChanged(email: String) {
    // With no current account, nothing changes and the session is not refreshed.
    val account = accountStorage.getCurrentAccount() ?: return
    if (useInternalAccountStorage) {
      val ss = sharedServices.persistentAccountStorage
      val updated = account.copy(email = email)
      ss.currentAccount = updated
      ss.updateAccounts(updated.rememberMe, updated)
      ss.persistAccounts()
    } else this.delegate?.loadAccount(email, account.scidToken, account.rememberMe)
    updateSharedServices()
  }

  // Members other SDK code reads under these names.

  /** The accounts as [getAccounts] returns them. */
  @get:JvmName("accountsArray")
  internal val accounts: Array<IdAccount>
    get() = getAccounts()

  /** The game's friends as [getIngameFriends] returns them. */
  @get:JvmName("ingameFriendsArray")
  internal val ingameFriends: Array<IdIngameFriend>
    get() = getIngameFriends()

  /**
   * Same JvmName pattern as above; each access reads the stored value again.
   */
  @get:JvmName("pendingLoginDetails")
  internal val pendingLogin: IdLoginDetails?
    get() = getPendingLogin()

  @get:JvmName("pendingRegistrationDetails")
  internal val pendingRegistration: IdPendingRegistration?
    get() = getPendingRegistration()

  @get:JvmName("pendingEmailChangeDetails")
  internal val pendingEmailChange: IdChangeEmailDetails?
    get() = getPendingEmailChange()

  @get:JvmName("pendingElsaToModificationDetails")
  internal val pendingElsaToModification: IdEnableElsaToDetails?
    get() = getPendingElsaToModification()

  @get:JvmName("pendingElsaToDeactivateDetails")
  internal val pendingElsaToDeactivate: IdDeactivateElsaToDetails?
    get() = getPendingElsaToDeactivate()

  /**
   * Public setter for the same flag, so disabling also cancels a pending timeout.
   */
  fun setRunInBackgroundEnabled(enabled: Boolean) {
    isRunInBackgroundEnabled = enabled
  }

  /** The account protection deactivation flow was closed: its pending details are dropped. */
  internal fun onElsaToFlowClosed() {
    clearPendingElsaToDeactivate()
  }

  /** The account protection flow was closed: its pending details are dropped. */
  internal fun closeElsaTo() {
    clearPendingElsaToModification()
  }

  /** Reads the account state again (after a login changed it). */
  internal fun refreshState() {
    updateSharedServices()
  }

  /** The open panel becomes the place where queued in-game notifications are shown. */
  internal fun registerWithInAppRouter() {
    // Without an open main activity, nothing is enabled.
    val activity = MainActivity.activeInstance?.get() ?: return
    sharedServices.eventDispatcher.enable(activity)
  }

  /**
   * A missing key, JSON null or a value of another type all give null. For example, a count stored
   * as the string 3 yields null, so count falls back to 0.
   */
  private fun JSONObject.optStringOrNull(key: String) = this.opt(key).takeIf { it != JSONObject.NULL }?.let { it as? String }
  private fun JSONObject.optIntOrNull(key: String): Int? = this.opt(key)?.takeIf { it != JSONObject.NULL }?.let { it as? Int }
  private fun JSONObject.optBooleanAsOptBoolean(key: String): Boolean? = this.opt(key)?.takeIf { it != JSONObject.NULL }?.let { it as? Boolean }
  /**
   * Int seconds are widened to Long before multiplying, so large values cannot overflow Int; for
   * example, 1,000 s gives 1,000,000 ms. Non-numeric values give null.
   */
  private fun JSONObject.optDateFromSeconds(key: String): Date? =
    when (val seconds = this.opt(key)) {
      is Int -> Date(seconds.toLong() * 1000)
      is Long -> Date(seconds * 1000)
      else -> null
    }
}
