/*
 * Orders IdGame entries with unlinkable games first, then connected games, and breaks remaining
 * ties by game name, ignoring case.
 */
package app.profile

import app.account.IdGame

internal object FriendComparator : Comparator<IdGame> {
    override fun compare(a: IdGame, b: IdGame): Int =
        when {
            a.isUnlinkable && !b.isUnlinkable -> -1
            !a.isUnlinkable && b.isUnlinkable -> 1
            a.isConnected && !b.isConnected -> -1
            !a.isConnected && b.isConnected -> 1
            else -> a.getGameName().compareTo(b.getGameName(), true)
        }
}
