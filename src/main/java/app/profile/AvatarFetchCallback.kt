package app.profile

import com.sellerex.id.SupercellId
import java.io.File

internal class AvatarFetchCallback(val adapter: FriendsAdapter) : Function2<String, Function1<File, Unit>, Unit> {
    /**
     * The key is resolved through local assets, and GameIconLoader passes the result on to the
     * callback.
     */
    override operator fun invoke(key: String, callback: Function1<File, Unit>) {
        SupercellId.sharedServices.localeManager.observeString(key, GameIconLoader(this, callback))
    }
}
