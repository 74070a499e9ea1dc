/*
 * Kind 0, given true, starts downloads for changed locale keys while the asset manifest status is
 * not positive, ordering them by a priority set, and then refreshes friends. Kind 1 turns any
 * Exception into false. Both shared instances sit in the companion object.
 */
package app.event

import app.api.TransitionUtils
import app.image.AssetDownloadHandler
import app.image.AssetOrderComparator
import app.image.GuardedAction
import app.image.ReadBytesFunction
import app.publicprofile.SendRequestCallback
import app.ui.ImageLoader
import app.ui.ResultUtils
import com.sellerex.id.SupercellId
import kotlin.jvm.internal.Lambda

internal class FriendsRefreshAction(private val kind: Int) : Lambda<Any>(1),
    ((Any?) -> Any) {
    override fun invoke(p1: Any?): Any {
        return when (kind) {
            0 -> {
                // A false argument skips all work and returns Unit; a non-Boolean argument throws
                // ClassCastException.
                if (p1 as Boolean) {
                    // Download the assets that are still missing, then refresh friends
                    if (SupercellId.sharedServices.localeManager.getChangedKeys().isNotEmpty()) {
                        val manifest = SupercellId.sharedServices.assetManifestLoader

                        val assetsLoaded = FriendsUnlinkedCheck.ignoreResultInstance
                        // A positive status, set below to the batch size, blocks a new batch; the
                        // callback then gets false.
                        if (manifest.status > 0) {
                            assetsLoaded.invoke(false)
                        } else {
                            val profile = SupercellId.sharedServices.currentAccount

                            val assetCache = SupercellId.sharedServices.localeManager.imageCache
                            val cachedAssets = synchronized(assetCache.contents) {
                                assetCache.contents.keys
                            }

                            // Priority set for AssetOrderComparator: the literal "Localizations",
                            // keys already in the image cache, then all manifest asset files for
                            // an account that can show a profile, or else the preload files plus
                            // the configured game.
                            val setOf =
                                TransitionUtils.singletonSetOf("Localizations") +
                                        cachedAssets +
                                        if (profile != null &&
                                            profile.canShowProfile
                                        ) {
                                            manifest.assetFiles
                                        } else {
                                            manifest.preloadFiles + SupercellId.sharedServices.configuration
                                                .game
                                        }

                            val assetsToLoad =
                                SupercellId.sharedServices.localeManager.getChangedKeys().sortedWith(
                                    AssetOrderComparator(
                                        setOf
                                    )
                                )
                            if (assetsToLoad.isEmpty()) {
                                assetsLoaded.invoke(true)
                            } else {
                                // Status starts at the number of downloads in this batch; for
                                // example, 3 changed keys give status 3.
                                manifest.status = assetsToLoad.size
                                for (path in assetsToLoad) {
                                    // Joins base and path with exactly one slash: base "assets/"
                                    // and path "/img/a.png" give "assets/img/a.png".
                                    val url =
                                        manifest.url.trimEnd('/') + "/" + path.trimStart(
                                            '/'
                                        )
                                    // Each download gets its own handler, shared by the success
                                    // and error callbacks on the same request.
                                    val callback = AssetDownloadHandler(url, path, manifest, assetsLoaded)
                                    val request = ImageLoader.load(url, false, ReadBytesFunction.instance)
                                    ResultUtils.onSuccess(request, SendRequestCallback(callback, 1))
                                    ResultUtils.onError(request) { GuardedAction(callback, 0).invoke(it) }
                                }
                            }
                        }
                    }
                    // Runs whenever the argument is true, even when there are no changed keys or a
                    // batch is already under way.
                    SupercellId.sharedServices.friends.refresh()
                }
                Unit
            }
            else -> {
                // The exception is only cast, never inspected; a non-Exception argument throws.
                val t = p1 as Exception
                false
            }
        }
    }

    companion object {
        @JvmField
        val refreshInstance = FriendsRefreshAction(0)

        @JvmField
        val falseOnErrorInstance = FriendsRefreshAction(1)
    }
}
