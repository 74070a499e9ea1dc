/*
 * Keeps the id service's presence list in step with a stream of per-account presence maps. Each
 * call filters the incoming map, stores it in the shared previousState ref and compares it with
 * the map stored by the previous call. With no earlier map it resets all presences; otherwise it
 * sends only changed entries plus cleared entries for accounts that disappeared.
 */
package app.ui

import app.account.AppId
import app.account.PresenceStatus
import com.sellerex.id.IdConfiguration
import com.sellerex.id.IdPresence
import com.sellerex.id.SupercellId
import com.sellerex.id.model.IdSocialAccount
import kotlin.jvm.internal.Ref

/**
 * social account presence converter to supercell id
 */
class PresenceUpdater(
    private val converter: SupercellIdSession,
    private val configuration: IdConfiguration,
    private val previousState: Ref.ObjectRef<Map<IdSocialAccount, Map<AppId, PresenceStatus>>?>
) : (Map<IdSocialAccount, Map<AppId, PresenceStatus>>?) -> Unit {
    override fun invoke(
        accounts: Map<IdSocialAccount, Map<AppId, PresenceStatus>>?
    ) {
        // Accounts without an scid are kept only when their app account belongs to the configured
        // app, and accounts whose status map is empty are dropped.
        val map = accounts?.let { map ->
            val entries = map.entries.filter { (key, _) ->
                if (key.scid == null) key.appAccount?.app == configuration.app else true
            }
            entries.associate { it.toPair() }.filter { it.value.isNotEmpty() }
        }
        val prev = previousState.element
        // The new map is stored before any presence is sent, so the next call diffs against this
        // filtered map even if sending throws.
        previousState.element = map
        when {
            // A null previous map, on the first call or after a null input, triggers a full reset;
            // a null input here resets to an empty list.
            prev == null -> SupercellId.resetPresences(map?.entries?.map { value ->
                SupercellIdSession.buildPresence(
                    this.converter,
                    value
                )
            } ?: emptyMap<IdSocialAccount, Map<AppId, PresenceStatus>>().entries.map { value ->
                SupercellIdSession.buildPresence(
                    this.converter,
                    value
                )
            })
            else -> {
                // An entry counts as new when its status map differs from the stored one by
                // equality, including accounts absent before.
                val newPres = map?.entries?.filter { value ->
                    prev[value.key] != value.value
                }?.associate { value -> value.toPair() } ?: emptyMap()
                // Accounts present before but missing now, or all of them when the input is null,
                // are sent as presences with every field null or false.
                val removePres = prev.entries.filter { value ->
                    map?.let { m -> m[value.key] } == null
                }.associate { it.toPair() }
                val presences = newPres.entries.map { value -> SupercellIdSession.buildPresence(this.converter, value) } + removePres.keys.map { value ->
                    IdPresence(
                        value,
                        null,
                        null,
                        false,
                        null,
                        null,
                        null
                    )
                }
                when {
                    // An unchanged map produces no call to the service at all.
                    presences.isNotEmpty() -> {
                        SupercellId.updatePresences(presences)
                        return
                    }
                    else -> return
                }
            }
        }
    }
}
