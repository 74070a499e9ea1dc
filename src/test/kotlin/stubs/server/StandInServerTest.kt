package stubs.server

import app.account.ChatHistory
import app.account.ProfileImageUpload
import app.account.SubscriptionsParser
import app.ui.ApiUrls
import com.sellerex.websocket.proxy.protocol.ClientToken
import com.sellerex.websocket.proxy.protocol.PlatformType
import com.sellerex.websocket.proxy.protocol.ServerMessage
import com.sellerex.websocket.proxy.protocol.notifications.NotificationMessage
import java.net.URL
import java.net.URLEncoder
import java.util.Base64
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import javax.net.ssl.HttpsURLConnection
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Starts the stand-in in-process and calls it over HTTPS and wss as the client does. */
@RunWith(RobolectricTestRunner::class)
class StandInServerTest {
    @get:Rule val standIn = StandInRule()
    private val server get() = standIn.server
    private lateinit var urls: ApiUrls

    @Before
    fun start() {
        urls = ApiUrls(true)
    }

    /** A form POST as api/PostRequestCoroutine sends it: form-encoded key=value pairs, Bearer token. */
    private fun post(url: String, params: Map<String, String> = emptyMap(), token: String? = null): Pair<Int, JSONObject> {
        val connection = URL(url).openConnection() as HttpsURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        token?.let { connection.setRequestProperty("Authorization", "Bearer $it") }
        connection.outputStream.use { it.write(params.entries.joinToString("&") { (k, v) -> URLEncoder.encode(k, "UTF-8") + "=" + URLEncoder.encode(v, "UTF-8") }.toByteArray()) }
        val stream = if (connection.responseCode < 400) connection.inputStream else connection.errorStream
        return connection.responseCode to JSONObject(stream.bufferedReader().readText())
    }

    private fun data(url: String, params: Map<String, String> = emptyMap(), token: String? = null): JSONObject {
        val (status, reply) = post(url, params, token)
        assertEquals(reply.toString(), 200, status)
        assertTrue(reply.toString(), reply.getBoolean("ok"))
        return reply.getJSONObject("data")
    }

    private fun register(email: String, name: String): Pair<String, String> {
        data("${urls.accountUrl}/create", mapOf("lang" to "en", "accept_marketing" to "true", "g-recaptcha-response" to "null", "email" to email))
        val pin = server.log.lastPin(email)!!
        data("${urls.accountUrl}/create.confirm", mapOf("email" to email, "pin" to pin))
        data("${urls.accountUrl}/login", mapOf("lang" to "en", "email" to email, "remember" to "true", "game" to "game", "env" to "dev"))
        val token = data("${urls.accountUrl}/login.confirm", mapOf("email" to email, "pin" to server.log.lastPin(email)!!)).getString("scidToken")
        val profile = data("${urls.socialUrl}/v3/profile.set", mapOf("name" to name, "avatarImage" to "portrait_1"), token).getJSONObject("profile")
        assertEquals(name, profile.getJSONObject("name").getString("name"))
        return token to profile.getString("scid")
    }

    private fun listen(accountToken: String): Pair<WebSocket, LinkedBlockingQueue<ServerMessage>> {
        val frames = LinkedBlockingQueue<ServerMessage>()
        val token = ClientToken.newBuilder().setVersion(1).setSdkVersion(4884).setPlatform(PlatformType.PLATFORM_ANDROID)
            .setAppToken("game-token").setAccountToken(accountToken).setLanguage("en").build()
        val socket = OkHttpClient().newWebSocket(
            Request.Builder().url(urls.wsUrl + "?token=" + Base64.getUrlEncoder().encodeToString(token.toByteArray())).build(),
            object : WebSocketListener() {
                override fun onMessage(webSocket: WebSocket, bytes: ByteString) { frames.add(ServerMessage.parseFrom(bytes.toByteArray())) }
            })
        return socket to frames
    }

    @Test
    fun registerLoginBefriendAndNotify() {
        val (alice, aliceScid) = register("alice@example.com", "Alice")
        val (bob, bobScid) = register("bob@example.com", "Bob")
        assertEquals(401, post("${urls.socialUrl}/v3/profile.get", token = "st_wrong").first)
        data("${urls.accountUrl}/login", mapOf("lang" to "en", "email" to "bob@example.com", "remember" to "true"))
        assertEquals("invalid_pin", post("${urls.accountUrl}/login.confirm", mapOf("email" to "bob@example.com", "pin" to "x")).second.getString("error"))

        // Both listen on the websocket, as api/WebSocketClient connects.
        val (bobSocket, frames) = listen(bob)
        val (aliceSocket, aliceFrames) = listen(alice)
        assertEquals(ServerMessage.DataCase.PRESENCE, frames.poll(10, TimeUnit.SECONDS)!!.dataCase)
        assertEquals(ServerMessage.DataCase.PRESENCE, aliceFrames.poll(10, TimeUnit.SECONDS)!!.dataCase)

        data("${urls.socialUrl}/v3/friends.sendRequest", mapOf("scid" to bobScid), alice)
        val created = frames.poll(10, TimeUnit.SECONDS)!!.notification
        assertEquals(NotificationMessage.KindCase.FRIEND_REQUEST_CREATED, created.kindCase)
        assertEquals(aliceScid, created.friendRequestCreated.requester.scid)
        assertEquals("Alice", created.friendRequestCreated.name)

        val request = data("${urls.socialUrl}/v3/friends.list", token = bob).getJSONArray("friends").getJSONObject(0)
        assertEquals("REQUEST_RECEIVED", request.getJSONObject("relationship").getString("status"))
        val accepted = data("${urls.socialUrl}/v3/friends.acceptRequest", mapOf("scids" to JSONArray(listOf(aliceScid)).toString()), bob)
        assertTrue(accepted.getJSONObject("scids").getJSONObject(aliceScid).getBoolean("ok"))
        val acceptedFrame = aliceFrames.poll(10, TimeUnit.SECONDS)!!.notification
        assertEquals(bobScid, acceptedFrame.friendRequestAccepted.requestee.account.scid)
        val friend = data("${urls.socialUrl}/v3/friends.list", token = alice).getJSONArray("friends").getJSONObject(0)
        assertEquals(bobScid, friend.getString("scid"))
        assertEquals("FRIEND", friend.getJSONObject("relationship").getString("status"))
        bobSocket.close(1000, null)
        aliceSocket.close(1000, null)

        data("${urls.socialUrl}/v3/chat/feed.send", mapOf("feedId" to "f1", "message" to "hello bob"), alice)
        val chat = ChatHistory(data("${urls.socialUrl}/v3/chat/feed.messages", mapOf("feedId" to "f1"), bob))
        assertEquals("hello bob", chat.messages.single().message)
        assertEquals("Alice", chat.members.single().name)
        val upload = ProfileImageUpload(data("${urls.socialUrl}/v3/profile-image.upload", mapOf("image" to "/9j/4AAQSkZJRgABAQ+/"), alice))
        assertEquals("IN_REVIEW", upload.processingStatus)
        val settings = SubscriptionsParser.parseSubscriptions(data("${urls.ingameAccountUrl}/settings.get", token = bob))
        assertTrue(settings.hasEmailMarketingPermission)
    }

    @Test
    fun manifestCarriesConf() {
        val connection = URL("${urls.cdnAssetsUrl}/AssetManifest.jwt").openConnection() as HttpsURLConnection
        val payload = connection.inputStream.bufferedReader().readText().split('.')[1]
        val manifest = JSONObject(String(Base64.getUrlDecoder().decode(payload)))
        assertEquals(true, manifest.getJSONObject("conf").getBoolean("webSocket"))
        assertTrue(manifest.getJSONObject("RemoteAssets").has("Localizations"))
    }
}
