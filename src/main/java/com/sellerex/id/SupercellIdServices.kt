/*
 * Adapts session components to the names the facade uses, as internal extension properties and
 * functions. Most are plain renames of one member. fetchManifest turns a callback-style fetch into
 * a suspend call. The clear and reload helpers act on the shared locale manager's image cache and
 * asset lists rather than on the manifest's own fields.
 */
package com.sellerex.id

import android.app.Activity
import api.SessionApiClient
import api.WebSocketClient
import app.account.BaseNotification
import app.event.ClearFilesAction
import app.event.ClearSupercellIdStorageAction
import app.image.ManifestFetchContinuation
import app.image.RemoteManifest
import app.ui.AccountStore
import app.ui.NotificationQueue
import app.ui.RemoteConfiguration
import kotlinx.coroutines.CompletableDeferred
import java.util.Date

// The session's parts under the names the facade (SupercellId) calls them by.

/** Whether notifications may be shown now (the queue's active flag). */
internal var NotificationQueue.allowed: Boolean
    get() = active
    set(value) {
        active = value
    }

/** A notification that is not a repeat, or null ([NotificationQueue.dedupe]). */
internal fun NotificationQueue.accept(notification: BaseNotification): BaseNotification? = dedupe(notification)

/** Shows what was queued while notifications were not allowed. */
internal fun NotificationQueue.enable(activity: Activity) = showNextNotification(activity)

/** Drops the queued notifications and closes the open dialog. */
internal fun NotificationQueue.close() = clear()

/** Whether the websocket is meant to be up; while it is, a dropped socket reconnects. */
internal var WebSocketClient.enabled: Boolean
    get() = shouldReconnect
    set(value) {
        // Reads and writes go straight to shouldReconnect; no socket is opened or closed here.
        shouldReconnect = value
    }

/** Replaces the accounts shared with the other games on this device. */
internal fun AccountStore.update(accounts: List<IdAccount>) = saveAccounts(accounts)

/** When the asset manifest was last fetched (cleared again when the fetch fails). */
internal var RemoteManifest.lastCheck: Date?
    get() = lastModified
    set(value) {
        lastModified = value
    }

/** Downloads and applies the manifest at [url]; true when a new one was applied. */
internal suspend fun RemoteManifest.fetchManifest(url: String): Boolean {
    // The continuation gets the manifest, the url, the current remote configuration's version
    // (null when there is no configuration or no value), and the deferred. await suspends until
    // the deferred completes, and cancelling the calling coroutine ends the wait with
    // CancellationException.
    val result = CompletableDeferred<Boolean>()
    ManifestFetchContinuation(this, url, SupercellId.remoteConfiguration?.value?.version, result).invoke()
    return result.await()
}

/** Deletes the downloaded assets and the temporary files, and resets what was loaded from them. */
internal fun RemoteManifest.clearDisk() = ClearSupercellIdStorageAction.invoke()

/** Deletes the temporary files. */
internal fun RemoteManifest.clearTemporaryDisk() = ClearFilesAction.invoke()

/** Drops the decoded assets held in memory (the images; sounds are read from disk). */
internal fun RemoteManifest.clearMemory() {
    SupercellId.sharedServices.localeManager.imageCache.cache.clear()
}

/**
 * Same as clearMemory.
 */
internal fun RemoteManifest.clearImagesFromMemory() = clearMemory()

/** Applies the last manifest's asset lists again, so its assets load into memory on use. */
internal fun RemoteManifest.reloadMemory() {
    // Does nothing when no manifest result is held yet.
    result?.let { SupercellId.sharedServices.localeManager.parseRemoteAssets(it) }
}

/** Profile reports go to the profile service (ProfileApi). */
internal fun SessionApiClient.reportImage(scid: String, imageURL: String) =
    SupercellId.sharedServices.friendsApi.reportImage(scid, imageURL)

/**
 * Name reports go through friendsApi.reportProfile with the scid and the name.
 */
internal fun SessionApiClient.reportName(scid: String, name: String) =
    SupercellId.sharedServices.friendsApi.reportProfile(scid, name)

/**
 * The encoded image of an avatar (an asset name of the manifest that this configuration came
 * with), read from the downloaded assets; null when it is not there.
 */
internal fun RemoteConfiguration.avatarImageData(avatarString: String?): ByteArray? {
    // A null or empty name returns null before any lookup.
    if (avatarString.isNullOrEmpty()) return null
    // The cache maps the name to a file; when there is no file, the result is null.
    val file = SupercellId.sharedServices.localeManager.imageCache.getFile(avatarString) ?: return null
    // A path that exists but is not a regular file, such as a directory, also gives null.
    // Otherwise the whole file is read into memory at once.
    return if (file.isFile) file.readBytes() else null
}
