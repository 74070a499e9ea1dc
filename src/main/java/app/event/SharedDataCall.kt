package app.event

/**
 * The name the session uses for [SharedDataRequester]: kind 0 asks the whitelisted packages for
 * the shared data under a key.
 */
typealias SharedDataCall = SharedDataRequester
