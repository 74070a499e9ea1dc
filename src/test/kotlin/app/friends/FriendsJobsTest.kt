/*
 * Exercises a logged-in player's friends and games flows under Robolectric against a local HTTPS
 * test server that the whole class shares through a class rule. Each test gives the SDK a game
 * delegate, logs players in on the server and switches the session's configuration between
 * accounts to make requests, friendships or inventory grants as each of them. It then opens the
 * panel or the game's activity and clicks through fragments found by type or by the "popupDialog"
 * tag. Views and data arrive asynchronously, so every step first waits with idleUntil on a
 * condition: transitions finished, a view present, a text set or a server log line. Results are
 * checked in shown texts, in the server's log or in the session's refreshed stores.
 */
package app.friends

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.account.games.GameFragment
import app.account.games.PassesRow
import app.donate.DonateFragment
import app.messages.RequestSenderRow
import app.profile.GameRow
import app.ui.SectionHeaderRow
import app.profile.ProfileConnectedGamesFragment
import app.publicprofile.FriendProfileFragment
import app.publicprofile.ProfileActionsDialogFragment
import app.publicprofile.ServerProfile
import app.ui.ItemAdapter
import app.ui.Overlappable
import app.ui2.QrCodeDialogFragment
import app.ui.ApiUrls
import com.sellerex.id.IdAccount
import com.sellerex.id.IdConfiguration
import com.sellerex.id.IdIngameFriend
import com.sellerex.id.IdShopClaimInProgress
import com.sellerex.id.IdShopDonation
import com.sellerex.id.IdShopProduct
import com.sellerex.id.PresentationInfo
import com.sellerex.id.R
import com.sellerex.id.SupercellId
import com.sellerex.id.SupercellIdDelegate
import com.sellerex.id.model.IdSocialAccount
import com.sellerex.id.model.ProfileImage
import com.sellerex.id.ui.MainActivity
import com.sellerex.id.ui.messages.MessagesFragment
import com.sellerex.id.ui.publicprofile.PublicProfileFragment
import com.sellerex.titan.GameApp
import com.sellerex.titan.TestGame
import app.notifications.DonationReceivedDialog
import app.notifications.ItemAddedNotification
import app.notifications.NotificationDialog
import com.sellerex.websocket.proxy.protocol.ServerMessage
import com.sellerex.websocket.proxy.protocol.common.IdSocialAccount as ProtocolAccount
import com.sellerex.websocket.proxy.protocol.notifications.NotificationMessage
import com.sellerex.websocket.proxy.protocol.notifications.friends.NotificationFriendRequestCreated
import java.net.URL
import java.time.Duration
import scancode.ScanCodeCameraFragment
import javax.net.ssl.HttpsURLConnection
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.ConscryptMode
import org.robolectric.shadows.ShadowDialog
import stubs.server.StandInRule
import stubs.server.fetchCdnAssets
import stubs.server.idleUntil
import stubs.server.logIn
import stubs.server.result

/** The friends and games jobs of a logged-in player's panel, from the game's call or the panel's buttons, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class FriendsJobsTest {
    /**
     * Configuration used for every account switch outside the notification tests; it differs from
     * withNotifications only in its fifth argument and in three of its trailing booleans, so the
     * two must not be swapped.
     */
    private val config = IdConfiguration("game-token", "dev", "game", "en", "Gus in game", "", null, null, true, false, false, false, false, false)
    /** With the socket and its notifications over the game. */
    private val withNotifications = IdConfiguration("game-token", "dev", "game", "en", "", "", null, null, true, false, true, true, true, false)

    companion object {
        // A class rule, so one server lives across all tests and keeps every account and
        // friendship made before; each test logs in addresses no other test in this class uses.
        // @JvmField exposes it as the public static field JUnit needs for a class rule.
        @ClassRule @JvmField val standIn = StandInRule()
    }
    /**
     * A getter, so each use reads the rule's server at that moment rather than a value fixed when
     * the test instance was built.
     */
    private val server get() = standIn.server

    /** The panel's activity as the system drives it (paused and resumed). */
    private lateinit var panelController: ActivityController<MainActivity>

    /** Makes [account] the session's account, names it and opens the panel. */
    private fun openPanel(account: IdAccount, name: String): MainActivity {
        // Binding the account's token and email makes the panel open as this player even when
        // befriend has just left another account current.
        SupercellId.accountBound("", account.scidToken, account.email, true)
        SupercellId.sharedServices.updateConfiguration(account, config)
        // The name is set on the server before the panel exists, and the wait below passes only
        // once the session's profile store shows it.
        SupercellId.sharedServices.friendsApi.setProfile(name = name).result()
        // setup() drives the activity through create, start and resume; the controller is kept so
        // a test can pause and resume the panel later.
        panelController = Robolectric.buildActivity(MainActivity::class.java).setup()
        val panel = panelController.get()
        // Without this wait, callers could read a back stack still animating or a profile still
        // carrying the previous name.
        idleUntil { !panel.backStack.isTransitioning && SupercellId.sharedServices.profile.value?.profile?.name == name }
        return panel
    }

    /** [a] asks [b] to be friends and [b] accepts; [b], the session's account then, is named [name]. */
    private fun befriend(a: IdAccount, b: IdAccount, name: String) {
        // The order matters: the request is made while a is current and accepted after switching
        // to b.
        SupercellId.sharedServices.updateConfiguration(a, config)
        SupercellId.sharedServices.friends.createRequests(listOf(IdSocialAccount.Scid(b.supercellId)), null).result()
        SupercellId.sharedServices.updateConfiguration(b, config)
        // Accepting names the requester a, so this only succeeds against the request made just
        // above.
        SupercellId.sharedServices.friends.acceptRequests(listOf(IdSocialAccount.Scid(a.supercellId))).result()
        // b is still current here, so this names b, and b stays the session's account when the
        // function returns; callers that want a's panel rebind with openPanel.
        SupercellId.sharedServices.friendsApi.setProfile(name = name).result()
    }

    /** Calls the stand-in's inventory/v2 [method] as [account] from outside this session (another player's device). */
    private fun inventoryCall(account: IdAccount, method: String, body: String) {
        // A raw HTTPS call that never goes through the SDK, so the session sees its effect only
        // through the server or the socket.
        val call = URL("${ApiUrls(true).inventoryUrl}/v2/$method").openConnection() as HttpsURLConnection
        call.requestMethod = "POST"
        call.doOutput = true
        call.setRequestProperty("Authorization", "Bearer ${account.scidToken}")
        // The body is sent exactly as given, for example "productId=pass"; use closes the stream
        // before the response is read.
        call.outputStream.use { it.write(body.toByteArray()) }
        // Reading responseCode completes the request, and anything other than 200 fails the test
        // at once.
        assertEquals(200, call.responseCode)
    }

    /** The shown fragment of [type], among the panel's fragments and their children. */
    private fun <T : Fragment> MainActivity.shown(type: Class<T>): T? {
        // Depth-first search: a fragment counts only if it is of the type and has a view,
        // otherwise its children are searched; firstNotNullOfOrNull stops at the first hit and
        // null means none.
        fun find(fm: FragmentManager): T? = fm.fragments.firstNotNullOfOrNull { f ->
            if (type.isInstance(f) && f.view != null) type.cast(f) else find(f.childFragmentManager)
        }
        return find(supportFragmentManager)
    }

    /**
     * Any adapter other than an ItemAdapter gives an empty list, so count-based waits simply stay
     * false.
     */
    private fun RecyclerView.rows(): List<Overlappable> = (adapter as? ItemAdapter)?.items ?: emptyList()

    /** The laid-out view of the first row that [match] accepts. */
    private fun RecyclerView.rowView(match: (Overlappable) -> Boolean): View? =
        rows().indexOfFirst(match).takeIf { it >= 0 }?.let { i ->
            scrollToPosition(i)
            // Scrolling lays the row out; until that layout pass happens
            // findViewHolderForAdapterPosition gives null, which is why callers poll this inside
            // idleUntil. No matching row (index -1) also gives null.
            findViewHolderForAdapterPosition(i)?.itemView
        }

    /** A friend's name opens the profile's actions drop-down, each shown action labelled with its icon, and its report of the name reaches the server. */
    @Test
    fun friendsNameIsReportedFromTheActionsDropDown() {
        // The second account passed to befriend ends up current and named; openPanel then rebinds
        // the first, so the panel belongs to the player viewing the friend.
        SupercellId.setupWithDelegate(RuntimeEnvironment.getApplication(), TestGame(config))
        val ria = server.logIn("ria@example.com")
        val sam = server.logIn("sam@example.com")
        befriend(sam, ria, "Ria")
        val panel = openPanel(sam, "Sam")
        // The report action's icon must be fetched first, or the drawable checked below never
        // appears.
        fetchCdnAssets("ui_icon_report_name.png")
        panel.navigateTo(PublicProfileFragment.BackStackEntry(null, IdSocialAccount.Scid(ria.supercellId), "Ria", ProfileImage.Empty, null, false, null))
        idleUntil { !panel.backStack.isTransitioning && panel.shown(FriendProfileFragment::class.java)?.profile is ServerProfile }
        panel.shown(FriendProfileFragment::class.java)!!.requireView().findViewById<View>(R.id.profile_name).performClick()
        // Looked up anew on every call, because the popup under this tag is replaced as dialogs
        // follow one another.
        val menu = { panel.supportFragmentManager.findFragmentByTag("popupDialog") as? ProfileActionsDialogFragment }
        val titles = listOf(R.id.button_show_qr_code_title, R.id.button_share_link_title, R.id.button_report_name_title, R.id.button_report_image_title)
            .map { id -> { menu()?.view?.findViewById<TextView>(id) } }
        // Index 0 of compoundDrawablesRelative is the start drawable; waiting on the report
        // title's icon waits for the menu's icons to load.
        idleUntil { titles[2]()?.compoundDrawablesRelative?.get(0) != null }
        // Ria has no picture: that action is hidden, its icon and label with it
        assertEquals(listOf("Show QR code", "Share link", "Report name"), titles.map { it()!! }.filter { it.isShown }.map { it.text.toString() })
        // The report opens a confirmation under the same "popupDialog" tag, replacing the menu.
        menu()!!.requireView().findViewById<View>(R.id.button_report_name).performClick()
        val confirm = { panel.supportFragmentManager.findFragmentByTag("popupDialog")?.view?.findViewById<View>(R.id.okButton) }
        idleUntil { confirm() != null }
        confirm()!!.performClick()
        // The server's log line carries the reported name and both ids, which proves the report
        // reached the server with the right reporter and target.
        idleUntil { server.log.lines.any { it.startsWith("report of name 'Ria' of ${ria.supercellId} by ${sam.supercellId}") } }
        // its QR code opens over the page, large enough to scan, and a tap outside the panel closes it
        panel.shown(FriendProfileFragment::class.java)!!.requireView().findViewById<View>(R.id.profile_name).performClick()
        // A second tap on the name opens a fresh menu, since the report closed the first.
        idleUntil { menu()?.view != null }
        menu()!!.requireView().findViewById<View>(R.id.button_show_qr_code).performClick()
        val qr = { panel.supportFragmentManager.findFragmentByTag("popupDialog") as? QrCodeDialogFragment }
        idleUntil { qr()?.view?.findViewById<ImageView>(R.id.qr_code_view)?.drawable != null }
        val picture = qr()!!.requireView().findViewById<ImageView>(R.id.qr_code_view)
        // getGlobalVisibleRect is true only if part of the picture is on screen; 200 times the
        // density is 200dp in pixels, for example 400px at density 2.
        assertTrue(picture.getGlobalVisibleRect(Rect()) && picture.width >= 200 * picture.resources.displayMetrics.density)
        qr()!!.requireView().performClick()
        // The dialog has closed once its fragment can no longer be found by the tag.
        idleUntil { qr() == null }
    }

    /** The game opens a player's public profile with no second value: the panel starts on that profile. */
    @Test
    fun gameOpensAPublicProfileWithNoSecondValue() {
        // The host activity is built first, so its shadow records the activity the game starts.
        val host = Robolectric.buildActivity(GameApp::class.java).setup().get()
        val game = TestGame(config)
        game.init(false)
        shadowOf(Looper.getMainLooper()).idle()
        val other = server.logIn("pia@example.com")
        // The null second value is the case under test.
        game.openPublicProfile(other.supercellId, null)
        shadowOf(Looper.getMainLooper()).idle()
        // The "INFO" extra is cast to the public-profile presentation, so any other presentation
        // fails here before the account is compared.
        val info = shadowOf(host).nextStartedActivity.extras?.get("INFO") as PresentationInfo.PublicProfile
        assertEquals(IdSocialAccount.Scid(other.supercellId), info.socialAccount)
    }

    /** From the add-friends hub the player opens the in-game friends screen and adds a friend from the game there. */
    @Test
    fun inGameFriendsAreAddedFromTheirScreen() {
        // Delegation (by test) forwards every other delegate call to the plain test game.
        val test = TestGame(config)
        // the game's side with a friend list of its own
        lateinit var bob: IdAccount
        val game = object : SupercellIdDelegate by test {
            override fun isIngameFriendsEnabled() = true
            // bob is read only when the SDK calls this, so that call must come after bob is
            // assigned below, or lateinit throws.
            override fun getIngameFriends() = arrayOf(IdIngameFriend(bob.supercellId, "bob-in-game", "Bob", null, null, false))
        }
        SupercellId.setupWithDelegate(RuntimeEnvironment.getApplication(), game)
        // The friend the game lists is logged in before the panel opens for the player who adds
        // them.
        bob = server.logIn("bob@example.com")
        val panel = openPanel(server.logIn("ann@example.com"), "Ann")
        val profile = panel.shown(app.profile.ProfileFragment::class.java)!!
        profile.requireView().findViewById<View>(R.id.addFriendsButton).performClick()
        idleUntil { !panel.backStack.isTransitioning && panel.shown(app.ingame.friends.AddFriendFragment::class.java) != null }
        val hub = panel.shown(app.ingame.friends.AddFriendFragment::class.java)!!
        // The title's text loads asynchronously, and clicking before it is set can act on an
        // unfinished view.
        idleUntil { hub.requireView().findViewById<TextView>(R.id.invite_ingame_friends_title).text.isNotEmpty() }
        hub.requireView().findViewById<View>(R.id.invite_ingame_friends_title).performClick()
        idleUntil { !panel.backStack.isTransitioning && panel.shown(IngameFriendsFragment::class.java) != null }
        val list = panel.shown(IngameFriendsFragment::class.java)!!.requireView().findViewById<RecyclerView>(R.id.friendsList)
        // FriendRow here is the type in this test's own package; it waits for the in-game friend's
        // row to be laid out.
        idleUntil { list.rowView { it is FriendRow } != null }
        list.rowView { it is FriendRow }!!.findViewById<View>(R.id.addButton).performClick()
        // the server holds the request
        val friends = SupercellId.sharedServices.friends
        // Each poll zeroes lastFetchMillis and refreshes, then passes once the store's sent
        // invites include the added account.
        idleUntil {
            friends.lastFetchMillis = 0
            friends.refresh()
            friends.value?.left?.sentInvites?.any { it.account.scid == bob.supercellId } == true
        }
    }

    /** The games tab, once tapped, shows selected and names each game, and a connected game's row opens that game's screen, whose head shows the game's picture until back. */
    @Test
    fun gamesTabRowsShowTheirNamesAndOpenTheirGame() {
        SupercellId.setupWithDelegate(RuntimeEnvironment.getApplication(), TestGame(config))
        val panel = openPanel(server.logIn("gil@example.com"), "Gil")
        // Fetches the head background so the game screen's head can fade it in.
        fetchCdnAssets("gp_head_bg_game.png")
        val headView = panel.findViewById<View>(R.id.head)
        // Recorded on the profile, before any navigation, so the return to the profile can be
        // compared against it.
        val profileHeadHeight = headView.height
        // the profile's games tab, which then shows as the selected one
        val tabs = panel.shown(app.profile.ProfileFragment::class.java)!!.requireView().findViewById<android.widget.LinearLayout>(R.id.tabs)
        // Child 1 is the games tab; the check below expects it alone to be selected.
        tabs.getChildAt(1).performClick()
        assertEquals(listOf(false, true), (0 until tabs.childCount).map { tabs.getChildAt(it).isSelected })
        val games = panel.shown(ProfileConnectedGamesFragment::class.java)!!.requireView().findViewById<RecyclerView>(R.id.gamesList)
        // Matches the row of the game named "game", the same name the configuration's third
        // argument gives.
        val isGame = { row: Overlappable -> row is GameRow && row.game.name == "game" }
        idleUntil { games.rowView(isGame)?.findViewById<TextView>(R.id.systemNameLabel)?.text?.toString() == "Game" }
        games.rowView(isGame)!!.findViewById<View>(R.id.systemRowView).performClick()
        idleUntil { !panel.backStack.isTransitioning && panel.shown(GameFragment::class.java) != null }
        // The newest back stack entry must be the game screen's, for that same game.
        assertEquals("game", (panel.backStackEntries.last() as GameFragment.BackStackEntry).gameName)
        // the head fades in gp_head_bg_game.png, and back on the profile fades it out and takes the profile's height again
        val head = panel.headBackgroundDrawable
        // Alpha 255 is a fully opaque fade-in of the head's picture.
        idleUntil { head.centerPaint.alpha == 255 }
        assertEquals(360, head.centerBitmap?.width)
        panel.handleBackPress()
        // After back, the picture is fully faded out (alpha 0) and the head is back at the height
        // recorded on the profile.
        idleUntil { head.centerPaint.alpha == 0 && headView.height == profileHeadHeight }
    }

    /** A season pass bought in the game is given to a friend from the game's screen, and the friend receives it. */
    @Test
    fun seasonPassIsDonatedToAFriend() {
        SupercellId.setupWithDelegate(RuntimeEnvironment.getApplication(), TestGame(config))
        val fay = server.logIn("fay@example.com")
        val eve = server.logIn("eve@example.com")
        // This leaves the receiver current; openPanel below rebinds the giver.
        befriend(eve, fay, "Fay")
        // the stand-in's purchase delivery, as the game's purchase gives it
        inventoryCall(eve, "items.grant", "productId=pass")

        val panel = openPanel(eve, "Eve")
        // Opens the game screen straight away with the current profile, not through the games tab.
        panel.navigateTo(GameFragment.BackStackEntry(SupercellId.sharedServices.profile.value?.profile, "game"))
        idleUntil { !panel.backStack.isTransitioning && panel.shown(GameFragment::class.java) != null }
        val rows = panel.shown(GameFragment::class.java)!!.requireView().findViewById<RecyclerView>(R.id.contentList)
        // The donate button shows only once the passes row has loaded what the player owns.
        idleUntil { rows.rowView { it is PassesRow }?.findViewById<View>(R.id.donateButton)?.visibility == View.VISIBLE }
        rows.rowView { it is PassesRow }!!.findViewById<View>(R.id.donateButton).performClick()
        idleUntil { !panel.backStack.isTransitioning && panel.shown(DonateFragment::class.java) != null }
        val friends = panel.shown(DonateFragment::class.java)!!.requireView().findViewById<RecyclerView>(R.id.friendsList)
        idleUntil { friends.rowView { it is app.donate.FriendRow }?.findViewById<View>(R.id.donateButton) != null }
        // app.donate.FriendRow is a different type from this package's FriendRow; this clicks the
        // friend row's own donate button.
        friends.rowView { it is app.donate.FriendRow }!!.findViewById<View>(R.id.donateButton).performClick()
        idleUntil { panel.supportFragmentManager.findFragmentByTag("popupDialog")?.view != null }
        // Confirms the donation in the popup that the friend row opened.
        panel.supportFragmentManager.findFragmentByTag("popupDialog")!!.requireView().findViewById<View>(R.id.okButton).performClick()
        // A non-empty sent list in the shop store shows the server took the donation.
        idleUntil { SupercellId.sharedServices.shop.value?.shopItems?.left?.donationsSent?.isNotEmpty() == true }

        // Switching to the receiver and refreshing reads the shop as the receiver sees it.
        SupercellId.sharedServices.updateConfiguration(fay, config)
        SupercellId.sharedServices.shop.refresh()
        // Exactly one received donation, valid for this game alone.
        idleUntil { SupercellId.sharedServices.shop.value?.shopItems?.left?.donationsReceived?.singleOrNull()?.applications == listOf("game") }
    }

    /** A friend request shown over the game is accepted from its notification, which then tells it was accepted. */
    @Test
    fun requestIsAcceptedFromTheNotificationOverTheGame() {
        SupercellId.setupWithDelegate(RuntimeEnvironment.getApplication(), TestGame(withNotifications))
        val lea = server.logIn("lea@example.com")
        val max = server.logIn("max@example.com")
        // The request is created as the requester, then the session is bound to the receiver
        // before notifications start.
        SupercellId.sharedServices.updateConfiguration(lea, withNotifications)
        SupercellId.sharedServices.friends.createRequests(listOf(IdSocialAccount.Scid(max.supercellId)), null).result()
        SupercellId.accountBound("", max.scidToken, max.email, true)
        SupercellId.sharedServices.updateConfiguration(max, withNotifications)
        // Notifications are allowed over a game activity, which the notification dialog appears
        // above.
        SupercellId.setNotificationsAllowed(Robolectric.buildActivity(GameApp::class.java).setup().get(), true)
        // the socket's frame of the request
        api.WebSocketClient.handleMessage(ServerMessage.newBuilder().setNotification(NotificationMessage.newBuilder()
            .setFriendRequestCreated(NotificationFriendRequestCreated.newBuilder()
                .setRequester(ProtocolAccount.newBuilder().setScid(lea.supercellId)).setName("Lea"))).build().toByteArray())
        // Waits until the newest dialog is a NotificationDialog holding exactly one notification
        // whose message text has been set.
        idleUntil { (ShadowDialog.getLatestDialog() as? NotificationDialog)?.notifications?.singleOrNull()?.view
            ?.findViewById<TextView>(R.id.messageTextView)?.text?.isNotEmpty() == true }
        val shown = (ShadowDialog.getLatestDialog() as NotificationDialog).notifications.single().view!!
        val message = shown.findViewById<TextView>(R.id.messageTextView)
        // The text from before the tap, so the wait below can tell when the notification is
        // replaced by its accepted state.
        val asked = message.text.toString()
        shown.findViewById<View>(R.id.acceptButton).performClick()
        idleUntil { message.text.toString() != asked }
        assertEquals("Friend request received notification accepted Lea", message.text.toString())
    }

    /** A friend's gift reaches the game over the socket in a session that never loaded the shop: its dialog shows its texts, and Accept gets it accepted at the server, the pass to the game and the "item added" text. */
    @Test
    fun giftIsAcceptedFromItsDialogOverTheGame() {
        // frames follow the clock: the dialog's glows loop until it closes
        org.robolectric.shadows.ShadowChoreographer.setPaused(true)
        // Collects every product the SDK hands to the game through setShopItems, checked once the
        // gift is accepted.
        val given = mutableListOf<IdShopProduct>()
        // An anonymous subclass of TestGame, so all other delegate calls keep the test game's
        // behaviour.
        SupercellId.setupWithDelegate(RuntimeEnvironment.getApplication(), object : TestGame(withNotifications) {
            override fun setShopItems(products: Array<out IdShopProduct>, donations: Array<out IdShopDonation>, claims: Array<out IdShopClaimInProgress>) {
                given += products
            }
        })
        val gus = server.logIn("gus@example.com")
        val dave = server.logIn("dave@example.com")
        // The giver ends up current and named here; the receiver is bound again below.
        befriend(gus, dave, "Dave")
        inventoryCall(dave, "items.grant", "productId=pass")
        SupercellId.accountBound("", gus.scidToken, gus.email, true)
        SupercellId.sharedServices.updateConfiguration(gus, withNotifications)
        val game = Robolectric.buildActivity(GameApp::class.java).setup().get()
        SupercellId.setNotificationsAllowed(game, true)
        // Going online, with notifications allowed, is what opens the socket that the gift arrives
        // on.
        SupercellId.setOnline(true)
        // the socket is open once its open handler has started the reconnect delay's reset
        idleUntil { SupercellId.sharedServices.gameAccountSession.resetTimer != null }
        // The giver donates through a raw call, so this session never loads the shop; the gift can
        // reach the receiver only over the socket.
        inventoryCall(dave, "items.donate", "application=game&itemType=SEASON_PASS&scid=${gus.supercellId}")

        // The dialog's texts load asynchronously, so the test waits for the message before reading
        // any field.
        idleUntil { (ShadowDialog.getLatestDialog() as? DonationReceivedDialog)?.findViewById<TextView>(R.id.messageTextView)?.text?.isNotEmpty() == true }
        val gift = ShadowDialog.getLatestDialog() as DonationReceivedDialog
        assertTrue(gift.isShowing)
        assertEquals("You got a gift!", gift.findViewById<TextView>(R.id.headingTextView).text.toString())
        assertEquals("A Season Pass for the game, from", gift.findViewById<TextView>(R.id.messageTextView).text.toString())
        assertEquals("Dave", gift.findViewById<TextView>(R.id.senderTextView).text.toString())
        gift.findViewById<View>(R.id.acceptButton).performClick()
        // Passes once setShopItems has been given a product equal to the pass with count 1.
        idleUntil { IdShopProduct("pass", 1) in given }
        // Takes the dispatcher's current dialog and exactly one item-added notification in it;
        // single throws if there is none or more than one.
        val added = SupercellId.sharedServices.eventDispatcher.dialog!!.get()!!.notifications.single { it is ItemAddedNotification }
        idleUntil { added.view?.findViewById<TextView>(R.id.messageTextView)?.text?.isNotEmpty() == true }
        assertEquals("The gifted Season Pass is yours!", added.view!!.findViewById<TextView>(R.id.messageTextView).text.toString())
        // the game closes its notifications and goes offline, so the session's queue holds no dialog of this test
        SupercellId.setNotificationsAllowed(game, false)
        SupercellId.setOnline(false)
        // Passes only once the dispatcher holds no dialog.
        idleUntil { SupercellId.sharedServices.eventDispatcher.dialog == null }
    }

    /** Two players ask to be friends: the inbox lists both requests. */
    @Test
    fun inboxListsReceivedFriendRequests() {
        SupercellId.setupWithDelegate(RuntimeEnvironment.getApplication(), TestGame(config))
        val ida = server.logIn("ida@example.com")
        // Each asker in turn becomes the session's account and sends a request to the receiver.
        for (email in listOf("jon@example.com", "kim@example.com")) {
            SupercellId.sharedServices.updateConfiguration(server.logIn(email), config)
            SupercellId.sharedServices.friends.createRequests(listOf(IdSocialAccount.Scid(ida.supercellId)), null).result()
        }
        // Rebinding to the receiver means the panel shows the inbox of the account that got both
        // requests.
        val panel = openPanel(ida, "Ida")
        panel.navigateTo(MessagesFragment.BackStackEntry())
        idleUntil { !panel.backStack.isTransitioning && panel.shown(app.messages.MessagesFragment::class.java) != null }
        val inbox = panel.shown(app.messages.MessagesFragment::class.java)!!.requireView().findViewById<RecyclerView>(R.id.messagesList)
        // Exactly two request rows, one for each asker.
        idleUntil { inbox.rows().count { it is RequestSenderRow } == 2 }
        // the section's title stands above its requests
        assertTrue(inbox.rows().first() is SectionHeaderRow)
    }

    /** The hub's scan asks for the camera through its rationale: after OK the system's request covers the panel, and once granted the scanner runs with no dialog over it. */
    @Test
    fun cameraRationaleClosesAndTheScannerRuns() {
        SupercellId.setupWithDelegate(RuntimeEnvironment.getApplication(), TestGame(config))
        // With a camera present and the rationale flag set, the scan has to pass through the
        // rationale dialog before the system request.
        shadowOf(RuntimeEnvironment.getApplication().packageManager).apply {
            setSystemFeature(PackageManager.FEATURE_CAMERA, true)
            setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true)
        }
        val panel = openPanel(server.logIn("uma@example.com"), "Uma")
        panel.shown(app.profile.ProfileFragment::class.java)!!.requireView().findViewById<View>(R.id.addFriendsButton).performClick()
        idleUntil { !panel.backStack.isTransitioning && panel.shown(app.ingame.friends.AddFriendFragment::class.java) != null }
        panel.shown(app.ingame.friends.AddFriendFragment::class.java)!!.requireView().findViewById<View>(R.id.scan_friends_code).performClick()
        // Looked up anew each time, because the rationale dialog comes and goes under this tag.
        val dialog = { panel.supportFragmentManager.findFragmentByTag("popupDialog") }
        idleUntil { dialog()?.view != null }
        dialog()!!.requireView().findViewById<View>(R.id.okButton).performClick()
        // the system's request covers the panel; the player answers it once back
        panelController.pause().resume()
        // Takes the request code the panel used, so the result below matches its request.
        val request = shadowOf(panel).lastRequestedPermission
        // The permission is granted in the app's shadow first, so later permission checks agree
        // with the result delivered next.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        // Robolectric shows no system dialog, so the grant is handed to the panel by hand.
        panel.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        idleUntil { panel.shown(ScanCodeCameraFragment::class.java)?.cameraActive == true }
        // One second of main-looper time lets any pending dismissal run before the check that no
        // dialog remains.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertNull(dialog())
    }
}
