/*
 * Merges a list of per-request error maps and takes the first exception found.
 */
package app.onboarding

import app.ui.fromException
import com.sellerex.id.SupercellId
import com.sellerex.id.util.NormalizedError
import kotlin.jvm.internal.Lambda

internal object FriendsLoadResultHandler : Lambda<Unit>(2), Function2<InviteFriendsFragment, List<Map<Any?, Exception>>, Unit> {
    override fun invoke(fragment: InviteFriendsFragment, result: List<Map<Any?, Exception>>) {
        SupercellId.sharedServices.friends
        // The maps are merged in list order into an insertion-ordered map, and later maps
        // overwrite equal keys.
        val results = LinkedHashMap<Any?, Exception>()
        val iterator = result.iterator()
        while (iterator.hasNext()) {
            results.putAll(iterator.next())
        }
        // The first value in insertion order is taken; when every map is empty there is no
        // exception and nothing more runs.
        val ex = results.values.firstOrNull()
        if (ex != null) {
            ex.localizedMessage
            NormalizedError.fromException(ex)
        }
    }
}
