/*
 * Routes one callback result to the screen or object captured as target, with kind choosing both
 * the handler and what target must be. Kind 0 reports a connected-games failure, kinds 1 and 2 go
 * through applyResult to fill the chat messages list or the connected games list, and kind 3
 * updates the My Games badge. Any other kind parses a promotion payload into a banner. It then
 * starts loading the banner's fonts, bitmaps and icons and passes the banner on once they all
 * finish.
 */
package app.event

import android.view.View
import app.ui2.findCachedView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.ui.DeferredUtils
import app.ui.Either
import app.ui.ErrorRow
import app.ui.IgnoreExceptionHandler
import app.ui.ImageLoader
import app.ui.Left
import app.ui.MessageRow
import app.ui.ResultHandler
import app.ui.Right
import app.ui.Overlappable as Row

import app.account.state.ShopData as MyGamesState

import app.icons.JsonParsers

import elnono.messages.ChatMessageRow
import elnono.messages.ChatMessagesFragment
import elnono.messages.ChatDefaults
import elnono.messages.MessagesAdapter

import app.account.BannerData
import app.account.ChatHistory
import app.account.FriendsList
import app.account.Localization
import app.account.NotificationArgs
import app.account.PromotionNotification


import app.profile.ConnectedGamesGrouping
import app.profile.GameListAdapter
import app.profile.ProfileConnectedGamesFragment
import app.profile.ProfileFragment

import app.games.GameNotifications as BadgeCounts

import com.sellerex.id.R
import com.sellerex.id.SupercellId
import com.sellerex.id.util.NormalizedError
import com.sellerex.id.view.ProgressBar

import java.util.Locale

import kotlin.jvm.internal.Lambda

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

import org.json.JSONObject

internal class ActionLambda(private val target: Any?, private val kind: Int) : Lambda<Any?>(1),
    (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                val exception = p1 as Exception
                val expectedScid = target as String
                // The delegate hears of the failure only if the token captured when the request
                // started still belongs to the current account, so a failure for an account that
                // has since changed is dropped.
                if (expectedScid == SupercellId.sharedServices.currentAccount?.scidToken) {
                    SupercellId.delegate?.connectedGamesFailed()
                }
                Unit
            }

            1 -> {
                // Kinds 1 and 2 share this call; applyResult tells them apart, with kind 1
                // handling chat and every other kind handling connected games.
                applyResult(p1 as Either<*, *>?)
                Unit
            }

            2 -> {
                applyResult(p1 as Either<*, *>?)
                Unit
            }

            3 -> {
                val gamesState = p1 as MyGamesState?
                val fragment = target as ProfileFragment
                val tabMyGames = fragment.findCachedView(R.id.tabMyGames)
                if (tabMyGames != null) {
                    val tabIndicator = tabMyGames.findViewById<TextView>(R.id.tab_indicator)
                    if (tabIndicator != null) {
                        // With no games state the count is 0, which hides the indicator.
                        val count = gamesState?.let { BadgeCounts.count(it) } ?: 0
                        if (count > 0) {
                            tabIndicator.visibility = View.VISIBLE
                            // Counts above 99 are capped for display: 42 shows "42", 150 shows
                            // "99+".
                            tabIndicator.text = if (count > 99) "99+" else count.toString()
                        } else {
                            tabIndicator.visibility = View.GONE
                        }
                    }
                }
                // Tabs are refreshed even when the tab or its indicator view was not found.
                ProfileFragment.refreshTabs(target as ProfileFragment)
                Unit
            }

            else -> {
                val response = p1 as JSONObject
                val promo = target as PromotionNotification
                // Details stay null when link, iconUrl or localizations is missing, or when link
                // or iconUrl is JSON null or not a string. The other fields are optional.
                val details = response.optJSONObject("v2")?.let { json ->
                    val link = json.opt("link")?.takeIf { it != JSONObject.NULL } as? String ?: return@let null
                    val iconUrl = json.opt("iconUrl")?.takeIf { it != JSONObject.NULL } as? String ?: return@let null
                    val bgIconUrl = json.opt("backgroundIconUrl")?.takeIf { it != JSONObject.NULL } as? String
                    val localizationsObject = json.optJSONObject("localizations") ?: return@let null

                    // All three keys are required; one missing key makes the whole localization,
                    // and so the banner, null.
                    fun getLocalization(json: JSONObject): Localization? {
                        val messageKey =
                            json.opt("messageKey")?.takeIf { it != JSONObject.NULL } as? String
                                ?: return null
                        val openKey = json.opt("openKey")?.takeIf { it != JSONObject.NULL } as? String
                            ?: return null
                        val dismissKey =
                            json.opt("dismissKey")?.takeIf { it != JSONObject.NULL } as? String
                                ?: return null

                        return Localization(messageKey, openKey, dismissKey)
                    }

                    // Lowercasing with Locale.US keeps the key independent of the device's default
                    // locale rules.
                    val localeKey =
                        SupercellId.sharedServices.configuration.locale.language.lowercase(Locale.US)
                    // The first key that is an alias of the current language wins, then the language itself, then English.
                    val aliasKey = Localization.localeAliases[localeKey]?.let { aliases ->
                        localizationsObject.keys().asSequence().firstOrNull {
                            // Payload keys are lowercased before the check, so a key "JP" still
                            // matches the alias "jp".
                            aliases.contains(it.lowercase(Locale.US))
                        }
                    }
                    // The first candidate object found is the only one used: if it lacks a key,
                    // getLocalization returns null and the banner is dropped, without trying the
                    // next candidate.
                    val locale = (aliasKey?.let(localizationsObject::optJSONObject)
                        ?: localizationsObject.optJSONObject(localeKey)
                        ?: localizationsObject.optJSONObject("en"))?.let(::getLocalization)
                        ?: return@let null

                    val bgUrl = json.opt("backgroundUrl")?.takeIf { it != JSONObject.NULL } as? String
                    val openButtonBgUrl =
                        json.opt("openButtonBackgroundUrl")?.takeIf { it != JSONObject.NULL } as? String
                    val dismissButtonBgUrl =
                        json.opt("dismissButtonBackgroundUrl")?.takeIf { it != JSONObject.NULL } as? String

                    // Each style is parsed only when its object is present; otherwise it stays
                    // null.
                    val textStyle = json.optJSONObject("messageStyle")?.let(JsonParsers::parseTextStyle)
                    val openButtonTextStyle =
                        json.optJSONObject("openButtonStyle")?.let(JsonParsers::parseTextStyle)
                    val dismissButtonTextStyle =
                        json.optJSONObject("dismissButtonStyle")?.let(JsonParsers::parseTextStyle)

                    // Copies the url, token and timing fields of the incoming promotion and adds
                    // the parsed banner.
                    PromotionNotification(
                        promo.dataJsonUrl, promo.token, NotificationArgs(
                            promo.pid, promo.type, promo.issuedAt, promo.expiration, promo.notBefore
                        ),
                        BannerData(
                            link,
                            iconUrl,
                            bgIconUrl,
                            locale,
                            bgUrl,
                            openButtonBgUrl,
                            dismissButtonBgUrl,
                            textStyle,
                            openButtonTextStyle,
                            dismissButtonTextStyle
                        )
                    )
                }

                when (details) {
                    // A payload that cannot be parsed still yields a deferred, already completed
                    // with null.
                    null -> CompletableDeferred<PromotionNotification?>(null)
                    else -> {
                        val banner = details.banner
                        // setOfNotNull drops absent URLs and merges duplicates, so a font shared
                        // by two styles is requested once.
                        val fontLoads = setOfNotNull(
                            banner?.messageStyle?.fontUrl,
                            banner?.openButtonStyle?.fontUrl,
                            banner?.dismissButtonStyle?.fontUrl
                        ).map { url ->
                            DeferredUtils.recover(ImageLoader.fontCache.get(url), IgnoreExceptionHandler)
                        }

                        val backgroundLoads = setOfNotNull(
                            banner?.backgroundUrl,
                            banner?.openButtonBackgroundUrl,
                            banner?.dismissButtonBackgroundUrl
                        ).map { url ->
                            DeferredUtils.recover(ImageLoader.bitmapCache.get(url), ResultHandler.IGNORE_ERRORS)
                        }

                        val iconLoads = setOfNotNull(
                            banner?.iconUrl,
                            banner?.backgroundIconUrl
                        ).map { url ->
                            DeferredUtils.recover(ImageLoader.loadBitmap(url), IgnoreExceptionHandler)
                        }

                        // Icon, background and font loads run together. MultiTaskLambda with kind
                        // 2 receives the details only after awaitAll has finished every load.
                        val loads = iconLoads + (backgroundLoads + fontLoads)
                        DeferredUtils.then(GlobalScope.async { loads.awaitAll() }, MultiTaskLambda(details, 2))
                    }
                }
            }
        }
    }

    fun applyResult(either: Either<*, *>?) {
        when (kind) {
            1 -> {
                val fragment = target as ChatMessagesFragment
                // Each message is paired with the member whose senderId matches. Messages with no
                // matching member are dropped, so 3 messages with 1 unknown sender give 2 rows.
                val chat: Either<List<ChatMessageRow>, NormalizedError>? = when (either) {
                    null -> null
                    is Left -> {
                        val value = either.value as ChatHistory
                        val members = value.members
                        val messages = value.messages.mapNotNull { message ->
                            val member = members.firstOrNull { it.senderId == message.senderId }
                            member?.let { ChatMessageRow(message, it) }
                        }
                        Left(messages)
                    }

                    is Right -> Right(either.value as NormalizedError)
                }

                // Rows stay null while there is no result yet, which shows the progress bar below.
                // An error becomes one ErrorRow, and an empty history becomes one "no new
                // messages" row.
                val rows: List<Row>? = chat?.let {
                    when (it) {
                        is Right -> listOf(ErrorRow(it.value as NormalizedError))
                        else -> it.left.let { items ->
                            (if (items.isNullOrEmpty()) null else items) ?: listOf()
                        }.let { list ->
                            if (list.isEmpty()) listOf(
                                MessageRow(
                                    "account_messages_no_new_messages"
                                )
                            ) else {
                                // A separator goes between consecutive rows of the same type.
                                list.withIndex().flatMap { (index, item) ->
                                    if (index > 0 && list[index - 1].javaClass == item.javaClass)
                                        // A separator is placed between neighbours of the same
                                        // class: rows [a, b, c] of one type become [a, sep, b,
                                        // sep, c].
                                        listOf(ChatDefaults.defaultItem, item as Row)
                                    else listOf(item)
                                }
                            }
                        }
                    }
                }
                // The rows are stored on the fragment before the views are updated, so the
                // fragment holds the same list the adapter receives.
                fragment.messageRows = rows

                if (rows == null) {
                    (fragment.findCachedView(R.id.messagesList) as RecyclerView?)?.visibility = View.INVISIBLE
                    (fragment.findCachedView(R.id.progressBar) as ProgressBar?)?.visibility = View.VISIBLE
                } else {
                    (fragment.findCachedView(R.id.messagesList) as RecyclerView?)?.visibility = View.VISIBLE
                    (fragment.findCachedView(R.id.progressBar) as ProgressBar?)?.visibility = View.INVISIBLE
                }
                val adapter = (fragment.findCachedView(
                    R.id.messagesList
                ) as RecyclerView?)?.adapter
                val messAdapter = adapter as? MessagesAdapter
                // The adapter gets the rows even when they are null, in which case the list is
                // hidden behind the progress bar.
                messAdapter?.updateData(rows)
                Unit
            }

            else -> {
                val profileConnectedGamesFragment = target as ProfileConnectedGamesFragment
                // Without a left value, or with no result at all, friendInfos is null and so are
                // the game indexes.
                val friendInfos = (either?.left as FriendsList?)?.friends

                // Every friend's connected systems are flattened and counted: two friends sharing
                // one system give that system a count of 2.
                profileConnectedGamesFragment.gameIndexes = friendInfos?.let { friends ->
                    ConnectedGamesGrouping(friends.flatMap { it.connectedSystems.toList() }).eachCount()
                }

                val gamesAdapter = (profileConnectedGamesFragment.findCachedView(
                    R.id.gamesList
                ) as RecyclerView?)?.adapter as? GameListAdapter
                // The whole games list is redrawn, because every row may read the new counts.
                gamesAdapter?.refreshAll()
                Unit
            }
        }
    }
}

/** The banner of a promotion: the details its payload names. */
private val PromotionNotification.banner: BannerData?
    get() = target

/**
 * Language code to the localization keys that stand for it: the inverse of regionLanguages, so
 * "zh-tw" finds "cnt" and "ja" finds "jp".
 */
private val Localization.Companion.localeAliases: Map<String, List<String>>
    get() = regionLanguages.entries
        .flatMap { (region, languages) -> languages.map { it to region } }
        .groupBy({ it.first }, { it.second })
