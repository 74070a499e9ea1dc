package app.account.state

import app.account.AppId
import app.account.PresenceStatus

/** One account's presence: its status in each game (application) it is in. */
typealias Presences = Map<AppId, PresenceStatus>
