package app.social

/**
 * What the "add all" of the in-game friends does with the failures of its requests (kind 1 of
 * FriendsAddFunction: shows the error and refreshes the failed rows).
 */
typealias AddAllResultHandler = app.changeemail.FriendsAddFunction
