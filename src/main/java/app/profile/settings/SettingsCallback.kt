/*
 * Packs three unrelated callbacks into one function type, chosen by caseId. Case 0 stores the
 * scroll view that SubPageAdapter reports into a SettingsTabsFragment. Case 1 copies remote-config
 * cache lifetimes into a SupercellIdSession. Every other caseId resets the shop items of a
 * FetchItems parent. Target and value are cast for the chosen case, so a mismatched pair throws
 * ClassCastException when invoked.
 */
package app.profile.settings

import androidx.core.widget.NestedScrollView
import app.account.IdShopItems
import app.account.state.FetchItems
import app.account.state.ResetToItemsAction
import app.ui.RemoteConfigKey
import app.ui.SupercellIdSession
import com.sellerex.id.SupercellId

class SettingsCallback(private val target: Any, private val caseId: Int) : (Any?) -> Unit {
    override operator fun invoke(value: Any?) {
        when (caseId) {
            0 -> {
                val nestedFragment = target as SettingsTabsFragment
                // With as?, a value of any other type stores null, which getScrollView then
                // returns.
                nestedFragment.currentScrollView = value as? NestedScrollView
                nestedFragment.bindScrollListeners(true)
            }
            1 -> {
                // Each lifetime is applied only when its remote value is present; a missing key
                // leaves the current lifetime unchanged.
                val longOrNull = SupercellId.getRemoteConfigurationLongOrNull(RemoteConfigKey.SHOP_ITEMS_CACHE_LIFETIME)
                val longValue = longOrNull?.toLong()
                longValue?.let {
                    (target as SupercellIdSession).shop.cacheLifetime = it
                }
                val friendsCacheLifetime = SupercellId.getRemoteConfigurationLongOrNull(RemoteConfigKey.FRIENDS_CACHE_LIFETIME)
                val friendsCacheLifetimeLong = friendsCacheLifetime?.toLong()
                friendsCacheLifetimeLong?.let {
                    (target as SupercellIdSession).friends.cacheLifetime = it
                }
            }
            else -> {
                // Any caseId other than 0 or 1 lands here and needs an IdShopItems value; the
                // items cache is cleared after the reset is dispatched.
                val items = value as IdShopItems
                (target as FetchItems).parent.dispatch(ResetToItemsAction(items))
                val itemsCache = (target as FetchItems).parent.getItemsCache
                itemsCache.clear()
            }
        }
    }
}
