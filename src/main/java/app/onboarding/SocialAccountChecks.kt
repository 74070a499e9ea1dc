/*
 * Decides whether a social account's cached details are incomplete.
 */
package app.onboarding

import com.sellerex.id.model.IdSocialAccount

object SocialAccountChecks {
    fun hasMissingFields(account: IdSocialAccount, cachedUsername: String?, cachedRealName: String?, cachedDisplayName: String?, cachedProfilePicture: String?): Boolean {
        val scid = account.scid;
        // An account without scid never counts as missing fields.
        if (scid == null) {
            return false
        }

        // A missing username alone gives true. Otherwise the result is true only when real name,
        // display name and picture are all null or empty.
        return if (cachedUsername.isNullOrEmpty()) {
            true
        } else if (cachedRealName.isNullOrEmpty() && cachedDisplayName.isNullOrEmpty() && cachedProfilePicture.isNullOrEmpty()) {
            true
        } else {
            false
        }
    }
}
