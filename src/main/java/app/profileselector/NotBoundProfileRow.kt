/*
 * Builds a list row for a profile from its scid, accounts and shared profile, copying the name and
 * image and deriving a game list, token and email. covers matches rows with the same scid, while
 * overlaps compares name, image, games and token. equals and hashCode use accounts, scid, name,
 * image and games.
 */
package app.profileselector

import api.SharedProfile
import app.ui.Overlappable
import com.sellerex.id.IdAccount
import com.sellerex.id.R
import com.sellerex.id.model.ProfileImage

internal class NotBoundProfileRow(val scid: String, val accounts: List<IdAccount>, profile: SharedProfile) : Overlappable {
    val name: String? = profile.name
    val image: ProfileImage = profile.profileImage
    /**
     * Game names are deduplicated in first-seen order, so connected systems for games a, b, a give
     * [a, b].
     */
    val connectedGames: List<String> = profile.connectedSystems.map { it.game }.toSet().toList()
    /**
     * The first non-empty token among the accounts, or null when none has one.
     */
    val scidToken = accounts.map { it.scidToken }.filter { it.isNotEmpty() }.firstOrNull()
    override val layoutRes: Int = R.layout.fragment_profile_selector_not_bound_profile_row_view
    /**
     * The first non-null account email, or null when no account has one.
     */
    val email = accounts.mapNotNull { it.email }.firstOrNull()

    override fun overlaps(other: Overlappable): Boolean {
        if (other !is NotBoundProfileRow) {
            return false
        }

        return (
            name == other.name &&
                image == other.image &&
                connectedGames == other.connectedGames &&
                scidToken == other.scidToken
            )
    }

    override fun covers(other: Overlappable): Boolean {
        return other is NotBoundProfileRow && scid == other.scid
    }

    override fun toString(): String {
        return "NotBoundProfileRow(accounts=$accounts, scid=$scid, name=$name, image=$image, connectedGames=$connectedGames)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is NotBoundProfileRow) {
            return false
        }
        return accounts == other.accounts &&
            scid == other.scid &&
            name == other.name &&
            image == other.image &&
            connectedGames == other.connectedGames
    }

    /**
     * Mixes the same five fields as equals with the factor 31, so rows that are equal also hash
     * equally.
     */
    override fun hashCode(): Int {
        var result = accounts.hashCode()
        result = 31 * result + scid.hashCode()
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + image.hashCode()
        result = 31 * result + connectedGames.hashCode()
        return result
    }
}
