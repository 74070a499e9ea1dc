/*
 * Wraps an existing c_2 value and overrides only r(), which returns the given relationship, while
 * every other override forwards to previous. Equality and hashing use previous and relationship,
 * so wrapping the same value with the same relationship gives equal objects.
 */
package app.publicprofile

import androidx.appcompat.app.c_2
import com.sellerex.id.model.IdRelationshipStatus
import com.sellerex.id.model.IdSocialAccount
import com.sellerex.id.model.ProfileImage

class LocalProfileChange(
        val previous: c_2,
        val relationship: IdRelationshipStatus
) :c_2(){

    /**
     * previous may itself be a LocalProfileChange; each forwarded call then passes down the chain
     * to the innermost value.
     */
    override fun k(): IdSocialAccount = previous.k()

    override fun l(): Boolean = previous.l()

    override fun m(): ProfileImage = previous.m()

    override fun n(): String? = previous.n()

    override fun q(): String? = previous.q()

    override fun r(): IdRelationshipStatus = relationship

    override fun u(): String? = previous.u()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LocalProfileChange) return false

        if (previous != other.previous) return false
        if (relationship != other.relationship) return false

        return true
    }

    override fun hashCode(): Int {
        var result = previous.hashCode()
        result = 31 * result + relationship.hashCode()
        return result
    }

    override fun toString(): String {
        return "LocalChange(previous=$previous, relationship=$relationship)"
    }


}
