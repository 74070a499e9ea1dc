package app.account

import androidx.fragment.app.g1_2

/**
 * This status carries no data, so one instance serves every item.
 */
object DonationAcceptedStatus : g1_2() {

    override fun toString() = "DonationAccepted"

}
