package app.image

/** The outcome of one account's friend request among createRequests' results (GuardedAction kind 1). */
typealias AccountResultMapper = GuardedAction
