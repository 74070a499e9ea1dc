/*
 * Loads an image by key through the locale manager and passes it, sized by the adapter, to the
 * callback.
 */
package app.onboarding

import android.graphics.drawable.BitmapDrawable
import com.sellerex.id.SupercellId
import kotlin.jvm.internal.Lambda

internal class LookupRequest(private val adapter: FriendsAdapter) : Lambda<Unit>(2), Function2<String, (BitmapDrawable) -> Unit, Unit> {
    override fun invoke(key: String, callback: (BitmapDrawable) -> Unit) {
        // The callback runs only when `gameIconOf` returns an icon, so a non-bitmap drawable or a
        // lost context means no call. The second loader argument is ignored.
        SupercellId.sharedServices.localeManager.loadImage(key) { drawable, _ -> adapter.gameIconOf(drawable)?.let(callback) }
    }
}
