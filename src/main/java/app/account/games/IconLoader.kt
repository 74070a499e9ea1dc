/*
 * Loads an image by key through the locale manager and hands only the drawable to the callback.
 */
package app.account.games

import android.graphics.drawable.Drawable
import com.sellerex.id.SupercellId

object IconLoader : (String, (Drawable) -> Unit) -> Unit {

    override fun invoke(key: String, callback: (Drawable) -> Unit) {
        SupercellId.sharedServices.localeManager.loadImage(key, DrawableLoadedCallback(callback))
    }

}
