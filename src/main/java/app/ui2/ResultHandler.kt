/*
 * Picks its behaviour by kind. Kind 0 refreshes a HeadFragment's games-tab badge from shop data.
 * Kind 1 applies a language update to a LocalizationStore and delivers strings to waiting
 * callbacks. Other kinds pick one account's profile lookup out of a map, returning the profile or
 * throwing.
 */
package app.ui2

import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.account.PublicProfile
import app.account.state.ShopData
import api.ApiException
import app.games.GameNotifications
import app.image.LocalizationStore
import app.image.StringCallbackRunnable
import app.image.UpdateLanguageResult
import app.ui.Left
import app.ui.Right
import com.sellerex.id.R
import com.sellerex.id.model.IdSocialAccount

class ResultHandler(private val holder: kotlin.Any, private val kind: Int) : Function1<kotlin.Any?, kotlin.Any?> {

    override fun invoke(p1: kotlin.Any?): kotlin.Any? {
        if (kind == 0) {
            val shopData = p1 as ShopData?
            val tabGames = (holder as HeadFragment).view?.findViewById<View>(R.id.head_tab_my_games)
            if (tabGames != null) {
                val tabIndicator = tabGames.findViewById<TextView>(R.id.tab_indicator)
                if (tabIndicator != null) {
                    // A null ShopData counts as zero notifications, which hides the badge.
                    val notificationCount = if (shopData != null) GameNotifications.count(shopData) else 0
                    if (notificationCount > 0) {
                        tabIndicator.visibility = View.VISIBLE
                        // Counts above 99 are capped in the label, e.g. 150 shows 99+ while 42
                        // shows 42.
                        tabIndicator.text = if (notificationCount > 99) "99+" else "$notificationCount"
                    } else {
                        tabIndicator.visibility = View.GONE
                    }
                }
            }
            (holder as HeadFragment).updateMessagesIndicator()
            return kotlin.Unit
        } else {

            when {

                kind == 1 -> {

                    val update = p1 as UpdateLanguageResult
                    val store = holder as LocalizationStore
                    // Active strings are always replaced. The cache is replaced only when the
                    // update carries one, so a null cache keeps the earlier cached strings.
                    store.activeStrings = update.defaultEnglishCache
                    val cache = update.cache
                    if (cache != null) {
                        store.cachedStrings = cache
                    }
                    // Holding the localizations lock keeps entries and their callback lists from
                    // changing under this loop while values are delivered and lists cleared.
                    synchronized(store.localizations) {
                        for (entry in store.localizations.entries) {
                            val key = entry.key
                            val cached = store.cachedStrings[key]
                            // A cached string wins over an active one. A key found in neither is
                            // skipped, and its callbacks are kept.
                            val value = cached ?: store.activeStrings[key] ?: continue
                            val callbacks = entry.value
                            if (callbacks == null || callbacks.isEmpty()) {
                                continue
                            }
                            val mainLooper = Looper.getMainLooper()
                            // On the main thread, callbacks run directly. From any other thread,
                            // each one is posted to the main looper as a StringCallbackRunnable
                            // carrying the key and value.
                            if (Looper.myLooper() == mainLooper) {
                                for (callback in callbacks) {
                                    callback.invoke(value)
                                }
                            } else {
                                val handler = Handler(mainLooper)
                                for (callback in callbacks) {
                                    handler.post(StringCallbackRunnable(callback, key, value))
                                }
                            }
                            // Fallback strings keep their callbacks for the cached value still to come
                            if (cached != null) {
                                callbacks.clear()
                            }
                        }
                    }

                    return kotlin.Unit
                }

                else -> {
                    val results = p1 as Map<*, *>
                    // An account missing from the map gives null, which falls to the else branch
                    // and throws ApiException.
                    val response = results[holder as IdSocialAccount]

                    return when (response) {
                        is Left<*> -> response.value as PublicProfile
                        is Right<*> -> throw response.value as Throwable
                        else -> throw ApiException("generic")
                    }
                }

            }

        }
    }
}
