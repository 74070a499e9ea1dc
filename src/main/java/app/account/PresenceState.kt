/*
 * Presence states; PresenceStatus.isOnline treats only OFFLINE as offline.
 */
package app.account

enum class PresenceState {
	OFFLINE,
	ONLINE,
	IN_OPEN_WORLD,
	IN_HUNTER_TRIALS,
	IN_HUNTER_ACADEMY
}
