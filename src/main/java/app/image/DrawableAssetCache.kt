/*
 * Stores drawables in an "Android/" folder derived from config.assetDensity and decodes them as
 * resource drawables at that density.
 */
package app.image

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.TypedValue
import androidx.recyclerview.widget.r_2
import java.io.IOException
import java.io.InputStream

class DrawableAssetCache(
    private val config: LocalAssetManager,
    context: Context
) : AssetCache<Drawable>(context) {
    private val directory = "Android/" + r_2.b(this.config.assetDensity)

    override fun getDirectory(): String {
        return this.directory
    }

    @Throws(IOException::class)
    override fun decode(stream: InputStream?, assetName: String): Drawable {
        val value = TypedValue()
        value.density = r_2.a(this.config.assetDensity)
        // A stream that cannot be parsed raises IOException instead of returning null, so callers
        // such as loadFromDisk see the failure as an exception.
        return Drawable.createFromResourceStream(this.config.context.getResources(), value, stream, assetName) ?: throw IOException("Failed to parse $assetName")
    }
}
