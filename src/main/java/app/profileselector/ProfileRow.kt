/*
 * Builds a list row for a profile from its scid, optional local account, shared accounts, optional
 * connected system and optional shared profile. Display values fall back when parts are missing.
 * covers matches rows by scid, while overlaps compares name, image, username, progress and score.
 */
package app.profileselector

import api.SharedProfile
import app.ui.Overlappable
import com.sellerex.id.IdAccount
import com.sellerex.id.R
import com.sellerex.id.model.IdConnectedSystem
import com.sellerex.id.model.ProfileImage

internal class ProfileRow(
    val scid: String,
    val localAccount: IdAccount?,
    val sharedAccounts: List<IdAccount>,
    system: IdConnectedSystem?,
    profile: api.SharedProfile?,
    val scoreDigits: Int
) : Overlappable {
    val name: String? = profile?.name
    /**
     * Tries the profile email, then the local account's, then the first non-null email among the
     * shared accounts. For example, with no profile, no local account and shared emails null and
     * x, the result is x.
     */
    val email: String? = profile?.email ?: localAccount?.email ?: sharedAccounts.mapNotNull { it.email }.firstOrNull()
    /**
     * Without a profile the image is ProfileImage.Empty, so this value is never null.
     */
    val image: ProfileImage = profile?.profileImage ?: ProfileImage.Empty
    /**
     * Username, progress levels and score are all null when no connected system is given.
     */
    val username: String? = system?.nickname
    val progress: List<String>? = system?.levels
    val score: Int? = system?.score
    override val layoutRes: Int = R.layout.fragment_profile_selector_profile_row_view
    /**
     * Taken only from shared accounts, so the local account's token is not consulted. The value is
     * null when no shared token is non-empty.
     */
    val scidToken = sharedAccounts.map { it.scidToken }.filter { it.isNotEmpty() }.firstOrNull()

    /**
     * Ignores scid, email, the accounts and scoreDigits, so two rows can overlap while differing
     * in those.
     */
    override fun overlaps(other: Overlappable): Boolean {
        if (other !is ProfileRow) {
            return false
        }

        return (
            name == other.name &&
                image == other.image &&
                username == other.username &&
                progress == other.progress &&
                score == other.score
            )
    }

    override fun covers(other: Overlappable): Boolean {
        return other is ProfileRow && scid == other.scid
    }

    override fun toString(): String {
        return "ProfileRow(localAccount=$localAccount, sharedAccounts=$sharedAccounts, scid=$scid, name=$name, " +
            "email=$email, image=$image, username=$username, progress=$progress, score=$score, scoreDigits=$scoreDigits)"
    }

    /**
     * Compares every constructor-derived field except scidToken, so rows differing only in token
     * are equal. hashCode below uses the same fields.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ProfileRow) {
            return false
        }
        return localAccount == other.localAccount &&
            sharedAccounts == other.sharedAccounts &&
            scid == other.scid &&
            name == other.name &&
            email == other.email &&
            image == other.image &&
            username == other.username &&
            progress == other.progress &&
            score == other.score &&
            scoreDigits == other.scoreDigits
    }

    override fun hashCode(): Int {
        var result = localAccount?.hashCode() ?: 0
        result = 31 * result + sharedAccounts.hashCode()
        result = 31 * result + scid.hashCode()
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (email?.hashCode() ?: 0)
        result = 31 * result + image.hashCode()
        result = 31 * result + (username?.hashCode() ?: 0)
        result = 31 * result + (progress?.hashCode() ?: 0)
        result = 31 * result + (score?.hashCode() ?: 0)
        result = 31 * result + scoreDigits
        return result
    }
}
