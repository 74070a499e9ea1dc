/*
 * Handles two callbacks chosen by kind. Kind 0 takes the map of presence statuses for each
 * account. It picks out the profile's own account entry and passes it to the child games page and
 * the status indicators. Any other kind marks a ShopItem's claim as in progress on a ShopStore.
 */
package app.publicprofile

import app.account.AppId
import app.account.PresenceStatus
import app.account.ShopItem
import app.account.state.ClaimInProgress
import app.account.state.ShopStore
import com.sellerex.id.model.IdSocialAccount

class ProfileSocialMapHandler(val target: Any, val kind: Int): (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val states = p1 as Map<IdSocialAccount, Map<AppId, PresenceStatus>>?
                val fragment = target as FriendProfileFragment
                val account = fragment.getAccount()
                if (account != null) {
                    // A null map, a missing entry and an empty entry all become null, so the child
                    // page never receives an empty map.
                    val gamesContent = if (states == null) null else states[account]
                    val gameStates = if (gamesContent != null && gamesContent.isNotEmpty()) {
                        gamesContent
                    } else {
                        null
                    }
                    // The games page is updated on every call.
                    val gamesFragment = fragment.getChildPage()
                    gamesFragment?.setGameStates(gameStates)
                    // The stored map and the indicators change only when the map differs. If no
                    // profile is bound yet, a freshly created profile state is used.
                    if (fragment.tabPageMap != gameStates) {
                        fragment.tabPageMap = gameStates
                        fragment.updateStatusIndicators(fragment.profile ?: fragment.createProfileState())
                    }
                }
            }
            else -> {
                val purchaseItem = p1 as ShopItem
                val shopStore = (target as ShopStore)
                shopStore.dispatch(ClaimInProgress(purchaseItem))
            }
        }
    }
}
