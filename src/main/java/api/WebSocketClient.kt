/*
 * Keeps one OkHttp WebSocket to a server that sends protobuf ServerMessage frames, and routes
 * those frames to the SDK's notification queue or presence state. connect builds a ClientToken
 * from the app and account tokens, Base64-encodes it into the URL's token query parameter and
 * opens the socket with listener; disconnect closes it. The companion's timer helpers work on the
 * client's shared fields: scheduleReconnect retries after reconnectDelay plus random jitter while
 * shouldReconnect is set, and scheduleResetReconnectDelay puts the delay back to 100 ms after ten
 * seconds.
 */
package api

import android.app.Activity
import android.net.Uri
import android.util.Base64
import app.account.PresenceStatus
import app.account.state.ObservableState
import app.account.state.Update
import app.ui.NotificationQueue
import com.sellerex.id.SupercellId
import com.sellerex.websocket.proxy.protocol.ClientToken
import com.sellerex.websocket.proxy.protocol.ServerMessage
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.WebSocket
import com.sellerex.websocket.proxy.protocol.PlatformType

class WebSocketClient(
    var url: String,
    var appToken: String?,
    var accountToken: String?
) {
    /**
     * Non-null from connect until disconnect; connect returns early while it is set, so each
     * client opens at most one socket at a time.
     */
    var socket: WebSocket? = null
    val httpClient: OkHttpClient
    val listener: SocketListener
    /**
     * scheduleReconnect cancels this timer before storing a new one, so only one retry is pending
     * at a time.
     */
    var reconnectTimer: Timer? = null
    /**
     * Base milliseconds before a reconnect; scheduleReconnect adds up to a second of jitter, and
     * ResetReconnectDelayTask sets it back to 100.
     */
    var reconnectDelay = 100L
    /**
     * Holds the pending delay-reset timer; disconnect, the reset task and
     * scheduleResetReconnectDelay each cancel it and then clear or replace it.
     */
    var resetTimer: Timer? = null
    /**
     * Gate for scheduleReconnect: while it is false, no reconnect timer is created.
     */
    var shouldReconnect = false

    /** The game's token (appToken) under the session's name. */
    var gameAccountToken: String?
        get() = appToken
        set(value) { appToken = value }

    /** The account's SCID token (accountToken) under the session's name. */
    var scidToken: String?
        get() = accountToken
        set(value) { accountToken = value }

    /** Whether the socket is meant to be up (the SDK is online with the socket enabled). */
    val isStarted: Boolean
        get() = shouldReconnect
    
    init {
        // Connection attempts give up after 10 seconds, and the open socket is pinged every 10
        // seconds.
        httpClient = OkHttpClient.Builder().connectTimeout(10L, TimeUnit.SECONDS).pingInterval(10L, TimeUnit.SECONDS).build()
        listener = SocketListener(this)
    }


    /**
     * Opens the socket only when none exists, url is non-empty and appToken is set; otherwise it
     * returns without side effects. The account token and device id are optional fields of the
     * token.
     */
    fun connect() {
        if (socket != null) {
            return
        }
        val url: String? = if (this.url.length > 0) this.url else null
        if (url != null) {
            val appToken: String? = this.appToken
            if (appToken != null) {
                val builder = ClientToken.newBuilder()
                builder.setVersion(1)
                builder.setSdkVersion(4884)
                builder.setPlatform(PlatformType.PLATFORM_ANDROID)
                val logTag = ApiClient.logTag
                val androidId: String? = DeviceIdProvider.deviceId
                if (androidId != null) {
                    builder.setAndroidId(androidId)
                }
                builder.setAppToken(appToken)
                val accountToken: String? = this.accountToken
                if (accountToken != null) {
                    builder.setAccountToken(accountToken)
                }
                // The Accept-Language value comes from the SDK configuration's locale.
                builder.setLanguage(
                    SupercellId.sharedServices.configuration.locale.acceptLanguage()
                )
                // 10 = Base64.URL_SAFE | Base64.NO_WRAP
                val value = Base64.encodeToString(builder.build().toByteArray(), 10)
                // The encoded token is sent as the token query parameter, added to any query the
                // url already has.
                val urlWithToken = Uri.parse(url).buildUpon().appendQueryParameter("token", value).build().toString()
                val request: Request
                // An invalid URL makes Request.Builder.url throw, and the attempt is dropped
                // silently. socket stays null, so a later connect can retry.
                try {
                    request = Request.Builder().url(urlWithToken).build()
                } catch (exception: Exception) {
                    return
                }
                // listener receives every event of this socket; storing the socket arms the
                // early-return guard at the top of connect.
                val webSocket = httpClient.newWebSocket(request, listener)
                socket = webSocket
            }
        }
    }
    
    /**
     * Cancels any pending delay reset and closes the socket with code 1000, the WebSocket
     * normal-closure code. socket is cleared before close, so a following connect opens a fresh
     * one. shouldReconnect and reconnectTimer are left unchanged.
     */
    fun disconnect() {
        val timer = resetTimer
        if (timer != null) {
            timer.cancel()
        }
        resetTimer = null
        val webSocket = socket
        if (webSocket != null) {
            socket = null
            webSocket.close(1000, "Goodbye !")
        }
    }
    
    companion object {
        /**
         * Restarts the ten-second countdown after which ResetReconnectDelayTask restores the 100
         * ms base delay. Any earlier countdown is cancelled first, so only the latest one fires.
         * Its timer thread is not a daemon.
         */
        fun scheduleResetReconnectDelay(client: WebSocketClient) {
            val resetTimer = client.resetTimer
            if (resetTimer != null) {
                resetTimer.cancel()
            }
            val name = "WebSocketClient.resetReconnectDelay"
            val timer = Timer(
                name,
                false
            )
            val task: TimerTask = ResetReconnectDelayTask(client)
            timer.schedule(task, 10000L)
            client.resetTimer = timer
        }

        /**
         * Decodes one binary frame and drops bytes that fail to parse. Data-case ordinal 0 goes to
         * the notification queue when an activity is presenting and WebSocket notifications are
         * enabled. Ordinal 1 updates the presence state when WebSocket presence is enabled and the
         * game account session holds a socket. Other cases are ignored.
         */
        fun handleMessage(bs: ByteArray) {
            val serverMessage: ServerMessage
            try {
                serverMessage = ServerMessage.parseFrom(bs)
            } catch (e: Exception) {
                return
            }
            val type = serverMessage.getDataCase()
            if (type != null) {
                val ordinal = type.ordinal
                if (ordinal != 0) {
                    if (ordinal == 1) {
                        val supercellId = SupercellId
                        if (supercellId.sharedServices.configuration.webSocketPresenceEnable && supercellId.sharedServices.gameAccountSession.socket != null) {
                            val mapper = PresenceStatus.presenceMapper
                            val presence = serverMessage.getPresence()
                            val accountPresenceList = mapper.fromPresences(presence.getPresencesList())
                            accountPresenceList.toString()
                            val observableState = supercellId.sharedServices.presences
                            // The decoded presences go in as the Update's first list, with an
                            // empty second list.
                            observableState.update(Update(accountPresenceList, emptyList()))
                        }
                    }
                } else {
                    val supercellId = SupercellId
                    val activity: Activity? = supercellId.getPresentingActivity()
                    if (activity != null) {
                        if (supercellId.sharedServices.configuration.webSocketNotificationsEnabled) {
                            val notification = serverMessage.getNotification()
                            notification.getKindCase().name
                            val notificationQueue: NotificationQueue = supercellId.sharedServices.eventDispatcher
                            val notification2 = serverMessage.getNotification()
                            notificationQueue.handleMessage(activity, notification2)
                        }
                    }
                }
            }
        }
        
        /**
         * With reconnectDelay 100 the retry fires 100 to 1099 ms later, since the jitter is
         * truncated to a whole 0 to 999 ms. Any earlier pending retry is cancelled, and nothing is
         * scheduled while shouldReconnect is false.
         */
        fun scheduleReconnect(client: WebSocketClient) {
            var reconnectDelay: Long
            if (client.shouldReconnect) {
                reconnectDelay = client.reconnectDelay + (Math.random() * 1000L).toLong()
                val reconnectTimer = client.reconnectTimer
                if (reconnectTimer != null) {
                    reconnectTimer.cancel()
                }
                val name = "WebSocketClient.reconnect"
                val timer = Timer(
                    name,
                    false
                )
                val task: TimerTask = ReconnectTask(client)
                timer.schedule(task, reconnectDelay)
                client.reconnectTimer = timer
            }
        }
    }
}
