/*
 * Three one-line forwards, whose results, failures included, are exactly those of writeAsset,
 * getAssetFile and saveAsset.
 */
package app.image

import app.support3.IdFileStore
import java.io.File

// The names AssetDownloadHandler uses for the file stores' writers.

fun IdFileStore.saveFile(assetName: String, data: ByteArray): Boolean = writeAsset(assetName, data)

fun IdFileStore.getFile(assetName: String): File? = getAssetFile(assetName)

fun AssetCache<*>.saveFile(assetName: String, data: ByteArray): Boolean = saveAsset(assetName, data)
