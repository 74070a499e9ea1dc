/*
 * Stores a loaded Bitmap in the owner's shadowCache under the key, then calls startBubbles.
 */
package app.shadow

import android.graphics.Bitmap

class BitmapCacheCallback(private val owner: IconBackgroundDrawable, private val key: String) : Function1<Any?, Unit> {

    override operator fun invoke(p1: Any?) {

        // A non-Bitmap result throws ClassCastException here.
        val bitmap = p1 as Bitmap

        owner.shadowCache[key] = bitmap

        owner.startBubbles()
    }
}
