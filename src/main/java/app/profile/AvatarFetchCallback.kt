/*
 * Supplies the loader for the adapter's avatar cache: each key goes to the shared locale manager's
 * loadImage, wrapped so results are cast to BitmapDrawable before reaching the callback.
 */
package app.profile

import com.sellerex.id.SupercellId
import java.io.File
import android.graphics.drawable.BitmapDrawable

class AvatarFetchCallback(val adapter: FriendsAdapter) : Function2<String, Function1<BitmapDrawable, Unit>, Unit> {
    override operator fun invoke(key: String, callback: Function1<BitmapDrawable, Unit>) {
        SupercellId.sharedServices.localeManager.loadImage(key, GameIconLoader(this) { callback(it as BitmapDrawable) })
    }
}
