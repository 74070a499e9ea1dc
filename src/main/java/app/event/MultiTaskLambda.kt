/*
 * Handles a single callback argument differently per branch. Branch 0 tells the delegate that the
 * profile failed to load when target equals the friends API token. Branch 1 turns shop data into
 * per-application season pass counts and refreshes the games list. Branch 2 returns target itself,
 * and other branches wrap a Throwable using a reflective constructor.
 */
package app.event

import androidx.recyclerview.widget.RecyclerView
import app.account.SeasonPassType
import app.account.VisibleNotification
import app.account.state.ShopData
import app.profile.GameListAdapter
import app.profile.ProfileConnectedGamesFragment
import com.sellerex.id.R
import com.sellerex.id.SupercellId
import java.lang.reflect.Constructor

class MultiTaskLambda(private val target: Any?, private val branch: Int) : (Any?) -> Any? {

   override fun invoke(p1: Any?): Any? {
        when (branch) {
            0 -> {
                val type = target as String
                if (type == SupercellId.sharedServices.friendsApi.scidToken) {
                    SupercellId.delegate?.profileInfoFailed()
                }
            }
            1 -> {
                val shopData = p1 as ShopData?
                val profile = target as ProfileConnectedGamesFragment
                // Counts the applications covered by season pass items
                profile.gameCounts = shopData?.shopItems?.left?.inventory
                    ?.filter { it.type == SeasonPassType.SEASON_PASS }
                    ?.flatMap { it.applications }
                    ?.groupingBy { it }
                    ?.eachCount()
                (profile.view?.findViewById<RecyclerView>(R.id.gamesList)?.adapter as? GameListAdapter)?.refreshAll()
            }
            2 -> return target as VisibleNotification
            else -> {
                val e = p1 as Throwable
                // Any failure, such as a constructor that does not accept a single Throwable,
                // yields null instead of throwing.
                return runCatching {
                    (target as Constructor<*>).newInstance(e) as Throwable
                }.getOrNull()
            }
        }
        // Branches 0 and 1 fall through to here and return Unit.
        return Unit
   }

}
