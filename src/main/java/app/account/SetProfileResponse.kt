/*
 * The result of setting a profile: the profile, which may be null, and a list of warnings.
 */
package app.account

import com.sellerex.id.model.IdProfile

class SetProfileResponse(val profile: IdProfile?, val warnings: List<String>) {
    override fun toString(): String {
        return "IdSetProfileResponse(profile=$profile, warnings=$warnings)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SetProfileResponse) return false

        if (profile != other.profile) return false
        // Warning lists are equal only when they hold the same strings in the same order.
        if (warnings != other.warnings) return false

        return true
    }

    override fun hashCode(): Int {
        var result = profile?.hashCode() ?: 0
        result = 31 * result + warnings.hashCode()
        return result
    }
}
