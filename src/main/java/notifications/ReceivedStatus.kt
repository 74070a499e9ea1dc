package notifications

/** The name the notification queue uses for a shop item's donation-received status. */
typealias ReceivedStatus = app.account.DonationReceived
