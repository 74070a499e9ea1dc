/*
 * Pairs a game's system with its optional connected system and copies their fields into properties
 * at construction.
 */
package app.account

import com.sellerex.id.SupercellId
import com.sellerex.id.model.IdConnectedSystem
import com.sellerex.id.model.IdSeason
import com.sellerex.id.model.IdSystem

/**
 * A game with its [IdSystem] and, if connected, its [IdConnectedSystem].
 * @property name The name of the game
 */
data class IdGame(val name: String,
                  val system: IdSystem,
                  val connectedSystem: IdConnectedSystem?) {
    val isConnected = connectedSystem != null
    val connectedName = connectedSystem?.nickname
    val connectedTags = connectedSystem?.levels
    val connectedVersion = connectedSystem?.score
    val season: IdSeason? = system.season
    val connectedFlag = connectedSystem?.seasonPassActive
    val systemUrl = system.seasonPassDeepLink
    val systemKey = system.deepLink
    val systemId = system.appStoreLink

    /**
     * Recomputed on each read from shared client state: true only for a new, unconnected game when
     * no state exists or its name is not among the seen new games, a null list counting as unseen.
     */
    val isUnlinkable
        get() = (SupercellId.sharedServices.clientState.value as ClientState?).let { clientState ->
            with(system) {
                when {
                    isNew && connectedSystem == null -> clientState == null || clientState.seenNewGames?.contains(this@IdGame.name) != true
                    else -> false
                }
            }
        }

    /**
     * Reads the locale string keyed game_name_ plus the system name, falling back to an empty
     * string.
     */
    fun getGameName() = SupercellId.sharedServices.localeManager.getString("game_name_${system.name}") ?: ""
}
