/*
 * Robolectric tests that drive the SDK's session services against an HTTPS test server shared by
 * the whole class. Each test logs accounts in on the server and points the shared session at one
 * of them with updateConfiguration. It then calls the same API clients the screens use, blocking
 * on result or polling with idleUntil until asynchronous state settles. The server lives for the
 * whole class, so every test uses email addresses no other test uses, and a new test should too.
 */
package api

import app.account.DonationAcceptedStatus
import app.account.DonationSent
import app.account.ShopItem
import app.ui.ApiUrls
import app.ui.ProfileRules
import app.ui.RemoteConfigKey
import com.sellerex.id.IdAccount
import com.sellerex.id.IdConfiguration
import com.sellerex.id.SupercellId
import com.sellerex.titan.TestGame
import com.sellerex.id.model.IdSocialAccount
import java.net.URL
import javax.net.ssl.HttpsURLConnection
import org.junit.ClassRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.ConscryptMode
import com.sellerex.titan.GameApp
import com.sellerex.websocket.proxy.protocol.ServerMessage
import com.sellerex.websocket.proxy.protocol.common.IdSocialAccount as ProtocolAccount
import com.sellerex.websocket.proxy.protocol.notifications.NotificationMessage
import com.sellerex.websocket.proxy.protocol.notifications.friends.Friend
import com.sellerex.websocket.proxy.protocol.notifications.friends.NotificationFriendRequestAccepted
import org.robolectric.Robolectric
import stubs.server.StandInRule
import stubs.server.idleUntil
import stubs.server.logIn
import stubs.server.result

/** The session's own clients against the stand-in backend (stubs/server), as the screens call them. */
@RunWith(RobolectricTestRunner::class)
// The JDK's own TLS serves the stand-in in this JVM; Conscrypt, installed first by default, breaks its handshake.
@ConscryptMode(ConscryptMode.Mode.OFF)
class AccountCallsTest {
    private val config = IdConfiguration("", "dev", "game", "en", "", "", null, null, true, false, false, false, false, false)
    /**
     * TestGame records the delegate calls it receives in calls, which the tests check by name.
     */
    private val game = TestGame(config)

    companion object {
        // A @ClassRule on a @JvmField in the companion makes JUnit start the server once for the
        // class, not once per test.
        @ClassRule @JvmField val standIn = StandInRule()
    }
    /**
     * This is a getter, so it reads the rule's server only when used, after the rule has started
     * it.
     */
    private val server get() = standIn.server

    @Before
    fun setUp() {
        // JUnit makes a new test instance per test, so game and its calls are fresh each time;
        // this hands that game to the SDK as its delegate.
        SupercellId.setupWithDelegate(RuntimeEnvironment.getApplication(), game)
    }

    @Test
    fun registerLogInReadProfileAndBecomeFriends() {
        // logIn registers the address on the server and returns an account carrying its Supercell
        // ID, email and scid token.
        val ann = server.logIn("ann@example.com")
        val bob = server.logIn("bob@example.com")
        val session = SupercellId.sharedServices

        // updateConfiguration decides whose token the clients send, so the calls that follow act
        // as Ann.
        session.updateConfiguration(ann, config)
        session.friendsApi.setProfile(name = "Ann").result()
        val profile = session.friendsApi.getProfile().result()
        assertEquals("Ann", profile.name)
        assertEquals(ann.supercellId, profile.account.scid)
        // There is one entry for the single target, and its left side is true when the request was
        // sent.
        val sent = session.friends.createRequests(listOf(IdSocialAccount.Scid(bob.supercellId)), null).result()
        assertEquals(true, sent.values.single().left)

        session.updateConfiguration(bob, config)
        // Now acting as Bob, acceptRequests gives one Boolean per account accepted.
        assertEquals(listOf(true), session.friends.acceptRequests(listOf(IdSocialAccount.Scid(ann.supercellId))).result())
        // Zeroing the last fetch time before refresh keeps the refresh from being skipped as
        // recent.
        session.friends.lastFetchMillis = 0
        session.friends.refresh().result()
        // The store's value is set asynchronously, so the test idles until the friend list is no
        // longer empty.
        idleUntil { session.friends.value?.left?.friends?.isNotEmpty() == true }
        val friends = session.friends.value?.left!!.friends
        assertEquals(listOf(ann.supercellId), friends.map { it.account.scid })
    }

    /** The stand-in's own endpoint for what a purchase in the game gives: a season pass in [account]'s inventory. */
    private fun grantSeasonPass(account: IdAccount) {
        val connection = URL("${ApiUrls(true).inventoryUrl}/v2/items.grant").openConnection() as HttpsURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        // Bearer auth with the account's own scid token decides whose inventory receives the pass.
        connection.setRequestProperty("Authorization", "Bearer ${account.scidToken}")
        // use closes the output stream before responseCode is read, and that read waits for the
        // server's reply.
        connection.outputStream.use { it.write("productId=pass&application=game-dev".toByteArray()) }
        assertEquals(200, connection.responseCode)
    }

    /**
     * Leaves the session configured as b, so callers must set the account they act as afterwards.
     */
    private fun becomeFriends(a: IdAccount, b: IdAccount) {
        val session = SupercellId.sharedServices
        session.updateConfiguration(a, config)
        session.friends.createRequests(listOf(IdSocialAccount.Scid(b.supercellId)), null).result()
        session.updateConfiguration(b, config)
        session.friends.acceptRequests(listOf(IdSocialAccount.Scid(a.supercellId))).result()
    }

    /** A season pass donated to a friend arrives among the friend's received donations and is accepted there. */
    @Test
    fun donateASeasonPassToAFriend() {
        val eve = server.logIn("eve@example.com")
        val fay = server.logIn("fay@example.com")
        becomeFriends(eve, fay)
        // The donation needs both conditions: the two are friends, and eve owns a pass.
        grantSeasonPass(eve)
        val session = SupercellId.sharedServices

        session.updateConfiguration(eve, config)
        // The call takes the application id and the receiver, and the returned status names the
        // receiver's Supercell ID.
        val sent = session.connectApi.donateSeasonPass("game-dev", fay.supercellId).result()
        assertEquals(fay.supercellId, (sent.status as DonationSent).toScid)

        session.updateConfiguration(fay, config)
        // refresh is not awaited; the idleUntil below waits for the received donation to appear.
        session.shop.refresh()
        idleUntil { session.shop.value?.shopItems?.left?.donationsReceived?.singleOrNull() != null }
        val received = session.shop.value?.shopItems?.left?.donationsReceived?.singleOrNull()!!
        // assertSame works because the accepted status is a single object, not a new instance per
        // item.
        val accepted = session.shop.accept(received).result() as ShopItem
        assertSame(DonationAcceptedStatus, accepted.status)
    }

    /** The game asks for the player's profile info: the game gets it and the session's profile store is set from it. */
    @Test
    fun profileInfoReachesTheGameAndTheStores() {
        val ida = server.logIn("ida@example.com")
        // Stores the account in the SDK before profile info is requested.
        SupercellId.accountBound("", ida.scidToken, ida.email, true)
        SupercellId.sharedServices.updateConfiguration(ida, config)
        SupercellId.sharedServices.friendsApi.setProfile(name = "Ida").result()
        // The answer is asynchronous, so the game callback and the profile store are waited for
        // together.
        SupercellId.requestProfileInfo()
        idleUntil { SupercellId.sharedServices.profile.value?.profile?.name == "Ida" && "profileInfoReceived" in game.calls }
        assertTrue(game.calls.contains("profileInfoReceived"))
        assertEquals("Ida", SupercellId.sharedServices.profile.value?.profile?.name)
    }

    /** A friend accepted after the game got its profile info (the socket's frame shown over the game) reaches the game as a friends change. */
    @Test
    fun acceptedFriendReachesTheGame() {
        // Differs from config only in three of the boolean flags; the variable name marks this as
        // the notification-enabled setup.
        val withNotifications = IdConfiguration("", "dev", "game", "en", "", "", null, null, true, false, true, true, true, false)
        val game = TestGame(withNotifications)
        // Replaces the delegate from setUp with this game and its configuration.
        SupercellId.setupWithDelegate(RuntimeEnvironment.getApplication(), game)
        val jo = server.logIn("jo@example.com")
        SupercellId.accountBound("", jo.scidToken, jo.email, true)
        SupercellId.sharedServices.updateConfiguration(jo, withNotifications)
        SupercellId.requestProfileInfo()
        // the game's friends state starts from the session.init answer
        idleUntil { SupercellId.sharedServices.friends.currentJob?.value != null }
        // Robolectric builds and starts a real Activity to pass when notifications are allowed.
        SupercellId.setNotificationsAllowed(Robolectric.buildActivity(GameApp::class.java).setup().get(), true)

        // A serialized server frame is fed straight into the socket's message handler, as if it
        // had come from the server: Kim has accepted a friend request.
        WebSocketClient.handleMessage(ServerMessage.newBuilder().setNotification(NotificationMessage.newBuilder()
            .setFriendRequestAccepted(NotificationFriendRequestAccepted.newBuilder().setRequestee(Friend.newBuilder()
                .setAccount(ProtocolAccount.newBuilder().setScid("kim")).setName("Kim")))).build().toByteArray())
        // The assertion's message prints every recorded call if friendsChanged:kim is missing.
        idleUntil { "friendsChanged:kim" in game.calls }
        assertTrue(game.calls.toString(), "friendsChanged:kim" in game.calls)
    }

    /** The session reads the remote configuration from the CDN's manifest, and the name rules take their limits from it. */
    @Test
    fun manifestConfigurationSetsTheNameRules() {
        // The manifest arrives asynchronously, so the name rules are checked only after the length
        // limits are loaded.
        idleUntil { SupercellId.getRemoteConfigurationListOfIntegers(RemoteConfigKey.NAME_LENGTH_LIMITS) != null }
        // One character falls under the loaded minimum and seventeen over the maximum, while three
        // characters pass.
        assertEquals("profile_name_too_short", ProfileRules.validateName("A")?.error)
        assertEquals("profile_name_too_long", ProfileRules.validateName("A".repeat(17))?.error)
        assertNull(ProfileRules.validateName("Ann"))
    }

    /** A wrong PIN comes back as {ok:false,error} and fails the call with that error code. */
    @Test
    fun errorReplyFailsWithItsCode() {
        val auth = SupercellId.sharedServices.authApi
        auth.createAccount(mapOf("lang" to "en", "accept_marketing" to "false", "g-recaptcha-response" to "null", "email" to "cy@example.com")).result()
        try {
            // Picks a PIN that differs from the one the server recorded: 000000, unless that is
            // the real PIN, in which case 111111.
            auth.confirmCreate("cy@example.com", "000000".takeIf { it != server.log.lastPin("cy@example.com") } ?: "111111").result()
            fail("a wrong PIN was accepted")
        } catch (e: ApiException) {
            // The error code from the failed reply comes back as ApiException.error.
            assertEquals("invalid_pin", e.error)
        }
    }

    /** A 401 on a call that carried the account's token forgets that account and logs out. */
    @Test
    fun unauthorizedTokenForgetsTheAccount() {
        val dee = server.logIn("dee@example.com")
        // Appending a character keeps the account but gives it a token the server rejects.
        val stale = dee.copy(scidToken = dee.scidToken + "x")
        SupercellId.accountBound("", stale.scidToken, stale.email, true)
        // Confirms the stale account is stored before the failing call, so its later removal can
        // be observed.
        assertTrue(SupercellId.getAccounts().any { it.scidToken == stale.scidToken })
        SupercellId.sharedServices.updateConfiguration(stale, config)
        try {
            SupercellId.sharedServices.friendsApi.getProfile().result()
            fail("a stale token was accepted")
        } catch (e: ProfileException) {
            // The rejected token comes back as the exception's errorCode.
            assertEquals(stale.scidToken, e.errorCode)
        }
        // Removing the account and telling the game to log out both happen asynchronously after
        // the 401.
        idleUntil { SupercellId.getAccounts().none { it.supercellId == dee.supercellId } && "logOut" in game.calls }
        assertTrue(SupercellId.getAccounts().none { it.supercellId == dee.supercellId })
        assertTrue(game.calls.contains("logOut"))
    }
}
