package app.onboarding

import app.profile2.ProfileImageDialogAction
import com.sellerex.id.SupercellId
import kotlin.jvm.internal.Lambda

internal class LookupRequest(private val adapter: FriendsAdapter) : Lambda<Unit>(2), Function2<String, (Any?) -> Unit, Unit> {
    override fun invoke(key: String, callback: (Any?) -> Unit) {
        // The key goes to remote assets, and the loaded image reaches the callback through the
        // action.
        SupercellId.sharedServices.localeManager.loadImage(key, ProfileImageDialogAction(1, this, callback))
    }
}
