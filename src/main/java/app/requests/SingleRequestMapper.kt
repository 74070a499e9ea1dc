package app.requests

/**
 * The outcome for one account among the results of FriendsRepository.createRequests: true when
 * its request was sent, else its failure is thrown (GuardedAction kind 1).
 */
typealias SingleRequestMapper = app.image.GuardedAction
