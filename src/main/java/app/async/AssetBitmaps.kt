/*
 * Turns the asset manager's callback-based image loading into a Deferred. whenLoaded passes a
 * promise and block straight to AsyncUtils.onSuccessUi.
 */
package app.async

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import app.image.LocalAssetManager
import app.ui.AsyncUtils
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred

/**
 * The bitmap of a named asset image, through the asset manager's image loading. Completes with
 * the first bitmap delivered; an image that is not a bitmap, or an unknown name, never completes.
 */
fun loadAssetBitmap(assets: LocalAssetManager, name: String): Deferred<Bitmap> {
    val result = CompletableDeferred<Bitmap>()
    // Only the first complete call takes effect; later deliveries find the deferred already
    // completed and are ignored.
    assets.loadImage(name) { drawable, _ ->
        (drawable as? BitmapDrawable)?.bitmap?.let { result.complete(it) }
    }
    return result
}

/** Runs [block] on the UI thread once [promise] has its value. */
fun <T> whenLoaded(promise: Deferred<T>, block: (T) -> Unit) = AsyncUtils.onSuccessUi(promise, block)
