package app.publicprofile

/** A profile shown with a relationship changed locally, under the name the profile page uses. */
typealias ProfileWithStatus = LocalProfileChange
