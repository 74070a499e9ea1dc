/*
 * Handles one finished asset download. A non-null payload is saved into the locale manager's
 * localization, audio, video or image store, chosen by the folder names in the asset path. Its
 * hash is recorded only when that save reports success. Every call, with or without data, lowers
 * the shared pending count in the manifest store and fires the completion callback with true when
 * the count reaches zero or below.
 */
package app.image

import app.event.FriendsUnlinkedCheck
import app.hash.Hashes
import com.sellerex.id.SupercellId
import java.io.IOException

internal class AssetDownloadHandler
(
    resultKey: String,
    private val assetPath: String,
    private val pendingCounter: AssetManifestStore,
    private val onComplete: FriendsUnlinkedCheck
) : (ByteArray?) -> Unit {
    override fun invoke(p1: ByteArray?) {
        if (p1 != null) {
            val localAssets = SupercellId.sharedServices.localeManager

            // Store the file according to the asset folder in its path and record its hash.

            val parts = assetPath.split("/")

            try {
                // Needs more than three path segments; for
                // "x/y/Localizations/fr/SupercellID.strings" the segment after the folder gives
                // "fr".
                if ("Localizations" in parts && parts.size > 3) {
                    val language = parts[parts.indexOf("Localizations") + 1]
                    if (localAssets.localization.saveLocalization(language, p1)) {
                        localAssets.storeHash(assetPath, Hashes.hashOf(p1))
                    }

                } else if ("Audio" in parts && parts.size > 3) {
                    val fileName = parts.last()
                    if (localAssets.audioPaths.saveFile(fileName, p1)) {
                        val file = localAssets.audioPaths.getFile(fileName)
                        if (file != null) {
                            // The saved audio file is passed to the socket manager to load as a
                            // sound before its hash is stored.
                            SupercellId.sharedServices.socketManager.loadSound(file)
                        }

                        localAssets.storeHash(assetPath, Hashes.hashOf(p1))
                    }

                } else if (
                    if ("Video" in parts && parts.size > 3) localAssets.videoPaths.saveFile(parts.last(), p1)
                    else "Android" in parts && parts.size > 3 && localAssets.imageCache.saveFile(parts.last(), p1)
                ) {
                    localAssets.storeHash(assetPath, Hashes.hashOf(p1))
                }

            } catch (ioe: IOException) {
                ioe.message
            }
        }

        pendingCounter.pendingCount--

        // Notify once every pending download has been handled.
        if (pendingCounter.pendingCount <= 0) {
            pendingCounter.pendingCount = -1
            onComplete.invoke(true)
        }
    }
}
