package app.account

/** A shop item donated to another account, under the name the item parser uses. */
typealias DonationSentStatus = DonationSent

/** A shop item received as a donation, under the name the item parser uses. */
typealias DonationReceivedStatus = DonationReceived
