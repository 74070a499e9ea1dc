/*
 * Holds the friend and game identifiers the client has already seen, read from JSON where a
 * missing key gives an empty set.
 */
package app.account

import org.json.JSONObject

data class ClientState(val seenInGameFriends: Set<String> = setOf(), val seenNewGames: Set<String> = setOf()) {
    constructor(data: JSONObject): this(data.stringSet("seenInGameFriends"), data.stringSet("seenNewGames"))
}

private fun JSONObject.stringSet(key: String): Set<String> {
    val array = optJSONArray(key) ?: return setOf()
    // Array entries that are not strings are dropped, and duplicates collapse into one entry.
    return (0 until array.length()).mapNotNull { array.opt(it) as? String }.toSet()
}
