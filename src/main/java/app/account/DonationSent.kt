package app.account

import androidx.fragment.app.g1_2

/**
 * Status that IdShopItems matches for donationsSent; the recipient may be null.
 */
data class DonationSent(
        val toScid: String?
) : g1_2()
