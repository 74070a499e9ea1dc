/*
 * Loader function for the adapter's AsyncCache. It passes the key to the shared locale manager's
 * loadImage and wraps the callback so only the drawable is delivered.
 */
package app.donate

import android.graphics.drawable.Drawable
import com.sellerex.id.SupercellId

object ProfileLoader : (String, (Drawable) -> Unit) -> Unit {
    override fun invoke(key: String, callback: (Drawable) -> Unit) {
        SupercellId.sharedServices.localeManager.loadImage(key, DrawableCallback(callback))
    }
}
