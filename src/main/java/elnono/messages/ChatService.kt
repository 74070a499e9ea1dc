/*
 * Wraps the social api's chat requests, and getFeed parses the response off the UI thread into
 * ChatHistory. The service keeps only the api, and each chatService read builds a new one over
 * friendsApi.
 */
package elnono.messages

import api.ProfileApi
import app.account.ChatHistory
import app.ui.SupercellIdSession
import app.ui.thenBackground
import kotlinx.coroutines.Deferred

/** A chat feed's messages and members, and sending to a feed (the social api's chat/feed calls). */
class ChatService(private val api: ProfileApi) {

    /** The feed's history (its "messages" and "members"). */
    fun getFeed(feedId: String): Deferred<ChatHistory> =
        api.request("chat/feed.messages", mapOf("feedId" to feedId))
            .thenBackground { ChatHistory(api.handleResponseData(it)) }

    /**
     * Returns whatever sendFeedMessage gives, unwrapped.
     */
    fun sendMessage(message: String, feedId: String) = api.sendFeedMessage(message, feedId)
}

/** The session's chat service, on its social api client. */
internal val SupercellIdSession.chatService: ChatService
    get() = ChatService(friendsApi)
