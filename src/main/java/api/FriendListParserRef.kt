package api

import app.account.FriendInfo
import org.json.JSONArray

/**
 * Parses a JSON array into FriendInfos through FriendInfo.parseAll.
 */
class FriendListParserRef(private val receiver: FriendInfo.Companion) : Function1<JSONArray, List<FriendInfo>> {
    override fun invoke(p1: JSONArray): List<FriendInfo> {
        return FriendInfo.parseAll(p1)
    }
}
