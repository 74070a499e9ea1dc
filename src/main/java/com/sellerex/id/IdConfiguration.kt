/*
 * Holds the game's settings for the SDK as read-only values, plus values derived from them. The
 * app id is built eagerly in the constructor. Locale, collator, text direction and the token
 * checks are each worked out once, on first read, by a helper handed this configuration. The
 * game's name and text links are not stored: each call goes to the shared locale manager. DEFAULT
 * stands in until the game supplies its own configuration.
 */
package com.sellerex.id

import app.account.AppId
import app.event.CollatorFactory
import app.event.ConfigLambda
import app.event.ImageRotationLambda
import app.event.LanguageLocaleLookup
import app.event.MixedActionLambda
import app.event.TokenPrefsLambda
import com.sellerex.id.model.IdSeason
import java.text.Collator
import java.util.Locale

/**
 * What the game tells the SDK about itself (the delegate's getConfig): its game account token,
 * environment, language and the switches for guests and the websocket.
 */
class IdConfiguration(
        val gameAccountToken: String,
        val environment: String,
        val game: String,
        val language: String,
        val gameAccountNickname: String,
        val gameLocalizedNameKey: String,
        val gameHelpLink: String?,
        val playerRegion: String?,
        val productionScidEnabled: Boolean,
        val guestAccountEnabled: Boolean,
        val useWebSocket: Boolean,
        val webSocketEnabled: Boolean,
        val webSocketNotificationsEnabled: Boolean,
        val webSocketPresenceEnable: Boolean,
        /** The player is a young player: the SDK shows its young-player flows. */
        val isDorbeVel: Boolean = false,
        /** The game's current season and whether the player's season pass is active, if it has one. */
        val season: IdSeason? = null,
        val gameSeasonPassActive: Boolean? = null
) {

    /**
     * Computed in the constructor from [game] and [environment], so every instance builds one,
     * DEFAULT included.
     */
    val app: AppId = AppId(game, environment)

    /** The game's name in the current language, as far as the texts are loaded now. */
    val instantGameLocalizedName: String
        get() = SupercellId.sharedServices.localeManager.getString(gameLocalizedNameKey) ?: ""

    /** Hands the game's name in the current language to [callback], and again once its text loads. */
    fun gameLocalizedName(callback: (String) -> Unit) =
        SupercellId.sharedServices.localeManager.observeString(gameLocalizedNameKey, callback)

    /** Hands the link stored under the text [key] (e.g. "register_terms_url") to [callback], and again once it loads. */
    fun addUrlCallback(key: String, callback: (String) -> Unit) =
        SupercellId.sharedServices.localeManager.observeString(key, callback)

    /**
     * Each lazy value below runs its helper at most once, on first read, and keeps the result.
     * Kotlin's default lazy mode is synchronized, so concurrent first reads still run it only
     * once. The cast throws ClassCastException if the helper returns another type.
     */
    val locale: Locale by lazy { LanguageLocaleLookup(this).invoke() as Locale }

    val collator: Collator by lazy { CollatorFactory(this).invoke() as Collator }

    val isRTL: Boolean by lazy { MixedActionLambda(this, 0).invoke() as Boolean }

    /**
     * The token is a val, so a result cached on first read stays correct for this instance.
     */
    val hasGameAccountToken: Boolean by lazy { ImageRotationLambda(this, 0).invoke() as Boolean }

    /** Claims of the game account token, or null when the token carries none. */
    val gameAccountPid: String? by lazy { TokenPrefsLambda(this, 0).invoke() as String? }

    val gameAccountPt: String? by lazy { ConfigLambda(this, 0).invoke() as String? }

    /** Whether the SDK plays its sound effects: the game's configuration carries no such switch, so they are on. */
    val sfxEnabled: Boolean
        get() = true

    companion object {

        /** Used while the game has given no configuration: no token, no websocket. */
        @JvmField
        val DEFAULT = IdConfiguration(
                "", "", "", "en", "", "", null, null,
                false, false, false, false, false, false)
    }
}
