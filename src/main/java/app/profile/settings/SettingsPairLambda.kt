/*
 * Provides two callbacks for the subscriptions screen. One stores freshly loaded Subscriptions on
 * the fragment. The other expands a named key into a SpannableStringBuilder, either as plain
 * game-name text or as linked text.
 */
package app.profile.settings

import android.text.SpannableStringBuilder
import android.text.style.URLSpan
import app.account.Subscriptions
import com.android.billingclient.api.SpanAppender
import com.sellerex.id.SupercellId

object SettingsPairLambda {
    val ASSIGN_SUBSCRIPTIONS: Function2<SubscriptionsFragment, Subscriptions, Unit> =
        fun(fragment: SubscriptionsFragment, subscriptionSettings: Subscriptions) {
            // Replaces the fragment's settings wholesale; the response and error handlers later
            // read them from here.
            fragment.subscriptionSettings = subscriptionSettings
        }
    val LINK_TEXT: Function2<String, SpannableStringBuilder, Unit> =
        fun(rangeKey: String, builder: SpannableStringBuilder) {
            // "game" becomes the game's localized name. Every other key goes to SpanAppender.appendWithSpan together
            // with a URLSpan for the localized privacy URL.
            when (rangeKey) {
                "game" -> {
                    builder.append(SupercellId.sharedServices.configuration.instantGameLocalizedName)
                }
                else -> {
                    // The privacy URL is read for every non-game key rather than cached.
                    val url = SupercellId.sharedServices.localeManager.getString("young_player_log_in_connect_privacy_url")
                    // The key itself is passed as the text to append, with the span and the flag
                    // value 33.
                    SpanAppender.appendWithSpan(builder, rangeKey, URLSpan(url), 33)
                }
            }
        }
}
