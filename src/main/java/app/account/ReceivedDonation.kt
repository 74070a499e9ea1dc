/*
 * Identifies one received donation by id, with an optional time.
 */
package app.account

import java.util.Date

class ReceivedDonation(val donationId: String, val timestamp: Date?) {

    override fun toString(): String {
        return "ReceivedDonationId(id=$donationId, timestamp=$timestamp)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ReceivedDonation) return false

        if (donationId != other.donationId) return false
        // Two donations with the same id are equal when both times are null, but not when only one
        // is; hashCode adds 0 for a null time.
        if (timestamp != other.timestamp) return false

        return true
    }

    override fun hashCode(): Int {
        var result = donationId.hashCode()
        result = 31 * result + (timestamp?.hashCode() ?: 0)
        return result
    }
}
