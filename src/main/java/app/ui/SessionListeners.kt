/*
 * Holds two stateless singletons: a presence listener that ignores every update and a forwarder to
 * the nickname rules.
 */
package app.ui

import app.account.AppId
import app.account.PresenceStatus
import com.sellerex.id.model.IdSocialAccount

/** The presence listener of a session whose configuration has websocket presence turned off. */
object EmptyPresencesListener : (Map<IdSocialAccount, Map<AppId, PresenceStatus>>) -> Unit {
    /**
     * Returns the object itself, giving Java-style callers the same singleton that Kotlin code
     * names directly.
     */
    val INSTANCE: EmptyPresencesListener
        get() = this

    /**
     * Each presence map handed in is dropped.
     */
    override fun invoke(presences: Map<IdSocialAccount, Map<AppId, PresenceStatus>>) {
    }
}

/** The local check of the game nickname, made before the server is asked (ProfileRules). */
internal object ResultUtilsNickname {
    /**
     * Returns ProfileRules.validateName's Throwable or null unchanged.
     */
    fun check(nickname: String): Throwable? = ProfileRules.validateName(nickname)
}
