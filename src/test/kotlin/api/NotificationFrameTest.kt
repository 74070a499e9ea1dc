/*
 * Checks websocket notification frames in two ways. First, each NotificationMessage is serialized
 * inside a ServerMessage and parsed back, so o4_2.j receives it in the form the socket client
 * would, and its result must match the frame's kind. Second, raw frame bytes go through
 * WebSocketClient.handleMessage while a GameApp activity hosts the SDK, and the friend request
 * must appear as a NotificationDialog. setUp registers the SDK with a TestGame before every test.
 * The second test sets it up again with a configuration that allows notifications.
 */
package api

import androidx.appcompat.widget.o4_2
import app.account.FriendEvent
import app.account.FriendRequestCreatedNotification
import com.google.protobuf.Timestamp
import com.sellerex.id.IdConfiguration
import com.sellerex.id.SupercellId
import com.sellerex.titan.TestGame
import com.sellerex.websocket.proxy.protocol.ServerMessage
import com.sellerex.websocket.proxy.protocol.common.IdSocialAccount
import com.sellerex.websocket.proxy.protocol.notifications.NotificationMessage
import com.sellerex.websocket.proxy.protocol.notifications.friends.Friend
import com.sellerex.websocket.proxy.protocol.notifications.friends.NotificationFriendRequestAccepted
import com.sellerex.websocket.proxy.protocol.notifications.friends.NotificationFriendRequestCreated
import android.view.View
import android.widget.TextView
import com.sellerex.id.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import app.notifications.NotificationDialog
import app.notifications.FriendRequestReceivedNotification
import com.sellerex.titan.GameApp
import stubs.server.idleUntil

/** Binary websocket frames as the socket client parses them, mapped to the app's notifications (o4_2.j). */
@RunWith(RobolectricTestRunner::class)
class NotificationFrameTest {
    /**
     * Positional settings. The second test's configuration differs from this one only in the
     * third, fourth and fifth booleans, which are true there.
     */
    private val config = IdConfiguration("", "dev", "game", "en", "", "", null, null, true, false, false, false, false, false)
    private val game = TestGame(config)

    @Before
    fun setUp() {
        // Runs before each test, so every test starts with the SDK bound to this TestGame.
        SupercellId.setupWithDelegate(RuntimeEnvironment.getApplication(), game)
    }

    /**
     * Builds a full ServerMessage, writes it to bytes and parses it back, so only fields that
     * survive the wire reach the caller. Unset fields come back as protobuf defaults.
     */
    private fun frame(message: NotificationMessage.Builder): NotificationMessage =
        ServerMessage.parseFrom(ServerMessage.newBuilder().setNotification(message).build().toByteArray()).notification

    @Test
    fun framesMapToTheirNotificationKinds() {
        // The frame is issued at 1_700_000_000 seconds. It must read back as the same instant in
        // milliseconds, 1_700_000_000_000.
        val issued = Timestamp.newBuilder().setSeconds(1_700_000_000).build()
        val created = o4_2.j(frame(NotificationMessage.newBuilder().setIssuedAt(issued).setFriendRequestCreated(
            NotificationFriendRequestCreated.newBuilder().setRequester(IdSocialAccount.newBuilder().setScid("ann")).setName(""))))
        assertTrue(created is FriendRequestCreatedNotification)
        created as FriendRequestCreatedNotification
        assertEquals("ann", created.account.scid)
        // The requester's name was set to the empty string. It must come out as a null name rather
        // than an empty one.
        assertNull(created.name)
        assertEquals(1_700_000_000_000L, created.issuedAt.time)
        // without an expiration the notification lasts a day
        assertTrue(created.expiration.time - System.currentTimeMillis() > 86_000_000L)

        // This frame carries no issuedAt. Only the requestee's account and name are checked,
        // through the FriendEvent type.
        val accepted = o4_2.j(frame(NotificationMessage.newBuilder().setFriendRequestAccepted(
            NotificationFriendRequestAccepted.newBuilder().setRequestee(Friend.newBuilder()
                .setAccount(IdSocialAccount.newBuilder().setScid("bob")).setName("Bob")))))
        // The `as` cast smart-casts the val `accepted`, so the next line reads `friend` with no
        // second cast.
        assertEquals("bob", (accepted as FriendEvent).friend.account.scid)
        assertEquals("Bob", accepted.friend.name)

        // a frame without a kind gives no notification
        assertNull(o4_2.j(frame(NotificationMessage.newBuilder().setIssuedAt(issued))))
    }

    /** With notifications allowed over the game, a friend-request frame from the socket is shown as an in-app notification with its Accept and Reject buttons. */
    @Test
    fun socketFrameIsShownOverTheGame() {
        val withNotifications = IdConfiguration("", "dev", "game", "en", "", "", null, null, true, false, true, true, true, false)
        // Replaces the setup made in setUp, so the SDK's delegate sees the configuration that
        // allows notifications.
        SupercellId.setupWithDelegate(RuntimeEnvironment.getApplication(), TestGame(withNotifications))
        // The same configuration is pushed into the shared services, with null in the account
        // position.
        SupercellId.sharedServices.updateConfiguration(null, withNotifications)
        // setup() drives the activity to resumed, giving the dialog a live window to attach to.
        val host = Robolectric.buildActivity(GameApp::class.java).setup().get()
        SupercellId.setNotificationsAllowed(host, true)

        // Raw bytes, as the socket would deliver them. The dialog appears only after the main
        // looper runs, hence the idle wait below.
        WebSocketClient.handleMessage(ServerMessage.newBuilder().setNotification(NotificationMessage.newBuilder()
            .setFriendRequestCreated(NotificationFriendRequestCreated.newBuilder()
                .setRequester(IdSocialAccount.newBuilder().setScid("ann")).setName("Ann"))).build().toByteArray())
        idleUntil { ShadowDialog.getLatestDialog() != null }
        val shown = ShadowDialog.getLatestDialog()
        assertTrue(shown is NotificationDialog && shown.isShowing)
        // the request itself is shown in it, not only queued
        assertTrue((shown as NotificationDialog).notifications.single() is FriendRequestReceivedNotification)
        // it offers Accept and Reject; OK, the result's button, is not shown yet
        val view = shown.window!!.decorView
        // The button labels can fill in after the dialog shows, so the test waits for Accept
        // before reading Reject.
        idleUntil { view.findViewById<TextView>(R.id.acceptButton).text.toString() == "Accept" }
        assertEquals("Reject", view.findViewById<TextView>(R.id.rejectButton).text.toString())
        assertFalse(view.findViewById<View>(R.id.okButton).isShown)
    }
}
