/*
 * Describes a list row for one connected system. Equality and hashing both use the whole connected
 * value, and overlaps matches the same way. covers matches rows that share only the connected id,
 * so a row with updated data still covers the older one.
 */
package app.publicprofile

import app.ui.Overlappable
import com.sellerex.id.R
import com.sellerex.id.model.IdConnectedSystem

class GameRow(val connected: IdConnectedSystem): Overlappable {
    override fun equals(other: Any?): Boolean {
        return this === other || other is GameRow && connected == other.connected
    }

    override fun hashCode(): Int {
        return connected.hashCode()
    }

    override fun overlaps(other: Overlappable): Boolean {
        return other is GameRow && other.connected == connected
    }

    override fun covers(other: Overlappable): Boolean {
        return other is GameRow && other.connected.id == connected.id
    }

    override fun toString(): String {
        return "GameRow(connected=$connected)"
    }

    /**
     * Every game row inflates the same item layout.
     */
    override val layoutRes = R.layout.fragment_public_profile_games_item
}
