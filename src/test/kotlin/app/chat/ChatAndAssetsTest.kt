/*
 * Robolectric tests drive the SDK through a test game and read what its screens show. Each test
 * first calls startGameAs, which resumes the game's activity, initializes the SDK and can log in
 * against a stub server shared by the whole class. The test then opens a chat, dialog or panel
 * screen and polls with idleUntil until views, dialogs or back-stack transitions settle, before
 * asserting on texts, visibility and back-stack entries. openChatPage follows the intent the glue
 * starts into a MainActivity, and texts flattens a view tree into its strings for those
 * assertions.
 */
package app.chat

import android.Manifest
import android.graphics.PixelFormat
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import com.journeyapps.barcodescanner.BarcodeResult
import com.sellerex.id.IdConfiguration
import com.sellerex.id.R
import com.sellerex.id.SupercellId
import com.sellerex.id.ui.MainActivity
import com.sellerex.id.ui.ingame.addfriends.IngameAddFriendsFragment
import com.sellerex.id.ui.publicprofile.PublicProfileFragment
import com.sellerex.id.ui.scancode.ScanCodeFragment
import com.sellerex.titan.GameApp
import com.sellerex.titan.TestGame
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ConscryptMode
import org.robolectric.shadows.ShadowDialog
import scancode.ScanCodeCameraFragment
import scancode.ScanCodeNavigationFragment
import stubs.server.StandInRule
import stubs.server.idleUntil
import stubs.server.logIn
import stubs.server.result

/** Chat, the texts of the windows over the game and the friend code scanner. */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class ChatAndAssetsTest {
    /**
     * One configuration for every test; it goes both to TestGame and, after login, to
     * updateConfiguration, so both hold the same settings.
     */
    private val config = IdConfiguration("game-token", "dev", "game", "en", "Gus in game", "", null, null, true, false, false, false, false, false)

    companion object {
        // As a JUnit class rule it wraps the whole class, so every test talks to one stub server;
        // each test logs in with its own address.
        @ClassRule @JvmField val standIn = StandInRule()
    }
    /**
     * A getter, so the server is read from the rule on each use instead of being captured when the
     * instance is built.
     */
    private val server get() = standIn.server

    /** The game's activity, with the SDK set up through the glue's init and [email] logged in and named [name]. */
    private fun startGameAs(email: String?, name: String?): Pair<GameApp, TestGame> {
        // setup() takes the activity through create, start and resume, so the host is live before
        // the SDK is initialized.
        val host = Robolectric.buildActivity(GameApp::class.java).setup().get()
        val game = TestGame(config)
        game.init(false)
        idleUntil { SupercellId.isInitialized }
        // With a null email the SDK stays initialized but logged out, which is enough for the
        // label and error popup tests.
        if (email != null) {
            val account = server.logIn(email)
            // The account is loaded and the configuration updated before setProfile, so the name
            // is set through friendsApi only once the account and configuration are in place.
            game.loadAccount(email, account.scidToken, true)
            SupercellId.sharedServices.updateConfiguration(account, config)
            SupercellId.sharedServices.friendsApi.setProfile(name = name).result()
        }
        return host to game
    }

    /**
     * TextView subclasses such as EditText and buttons give their own text; groups are walked
     * depth-first in child order. For a RecyclerView only the rows currently attached are seen.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The game opens the chat [feedId]; returns the chat page's view in the panel the glue starts. */
    private fun openChatPage(host: GameApp, game: TestGame, feedId: String): View {
        game.openChat(feedId)
        // Robolectric records the started activity but does not launch it, so the test waits for
        // the intent and builds MainActivity from it by hand.
        idleUntil { shadowOf(host).peekNextStartedActivity() != null }
        val panel = Robolectric.buildActivity(MainActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        // The last back-stack entry names the chat page's fragment tag.
        val tag = panel.backStackEntries.last().getFragmentName()
        // Both conditions are needed: without the view check requireView below would throw while
        // the fragment is still being created.
        idleUntil { !panel.backStack.isTransitioning && panel.supportFragmentManager.findFragmentByTag(tag)?.view != null }
        return panel.supportFragmentManager.findFragmentByTag(tag)!!.requireView()
    }

    /** The game opens a chat; a message sent from its page shows on the page. */
    @Test
    fun chatShowsASentMessage() {
        val (host, game) = startGameAs("cal@example.com", "Cal")
        val page = openChatPage(host, game, "feed-7")
        // The padding around the text is deliberate: the list is expected to show the trimmed
        // "hello chat", and the field is expected to be empty after sending.
        page.findViewById<EditText>(R.id.editMessageView).setText("  hello chat ")
        page.findViewById<View>(R.id.sendMessageButton).performClick()
        val list = page.findViewById<RecyclerView>(R.id.messagesList)
        idleUntil { "hello chat" in texts(list) }
        // "Cal" is the profile name set in startGameAs, expected in the message list beside the
        // message.
        assertTrue(texts(list).contains("Cal"))
        assertEquals("", page.findViewById<EditText>(R.id.editMessageView).text.toString())
    }

    /** A chat whose feed the server refuses shows the error row with its retry button, not a spinner for ever. */
    @Test
    fun chatThatCannotLoadShowsRetry() {
        // frames follow the clock: the spinner loops while the page waits for its feed
        org.robolectric.shadows.ShadowChoreographer.setPaused(true)
        val (host, game) = startGameAs("cy@example.com", "Cy")
        // The empty feed id is the one the server refuses here.
        val list = openChatPage(host, game, "").findViewById<RecyclerView>(R.id.messagesList)
        // The retry button is looked up inside the list, so the error row must be one of its rows.
        idleUntil { list.findViewById<View>(R.id.errorRetryButton) != null }
        assertEquals(View.VISIBLE, list.visibility)
    }

    /** The embedded chat's send button and the mute-invites dialog show their texts. */
    @Test
    fun windowsOverTheGameShowTheirLabels() {
        val (host, _) = startGameAs(null, null)
        // The send button's label comes from localeManager, so the test waits until that key
        // resolves before embedding the chat.
        idleUntil { SupercellId.sharedServices.localeManager.getString("layout_btn_send_message") != null }
        // The embedded chat is expected as a dialog, since its button is read from
        // ShadowDialog.getLatestDialog.
        SupercellId.embedChat(host, "feed-1", 0, 0, 400, 600)
        idleUntil { (ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.sendMessageButton)?.text ?: "").toString() == "Send message" }

        // After this call the latest dialog is the mute-invites one, so the waits below read it
        // and not the chat.
        SupercellId.showMuteInvites(host)
        idleUntil { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.okButton)?.text?.toString() == "OK" }
        val dialog = ShadowDialog.getLatestDialog()
        // The title is polled separately, as it may be filled in after the OK button.
        idleUntil { dialog.findViewById<TextView>(R.id.dialogTitleTextView).text.toString() == "Mute invites?" }
        assertEquals("Cancel", dialog.findViewById<TextView>(R.id.cancelButton).text.toString())
        assertTrue(dialog.findViewById<TextView>(R.id.dialogTextTextView).text.isNotEmpty())
    }

    /** A server error popup from the game shows the error's code on its button. */
    @Test
    fun serverErrorPopupButtonShowsTheCode() {
        val (_, game) = startGameAs(null, null)
        idleUntil { SupercellId.sharedServices.localeManager.getString("api_error_server_btn") != null }
        // For "server_503" the button is expected to read "OK 503", the label followed by the
        // digits after the prefix.
        game.showErrorPopup("server_503")
        idleUntil { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.errorOkButton)?.text?.isNotEmpty() == true }
        assertEquals("OK 503", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.errorOkButton).text.toString())
    }

    /** From the add-friends screen, the scanner reads a friend's code and opens that friend's profile. */
    @Test
    fun scannedCodeOpensTheProfile() {
        startGameAs("bea@example.com", null)
        // Bea's profile link is taken while she is logged in; the next startGameAs logs in Abe,
        // who then scans it.
        val link = SupercellId.sharedServices.friendsApi.setProfile(name = "Bea").result().universalLink!!
        startGameAs("abe@example.com", "Abe")
        val app = RuntimeEnvironment.getApplication()
        // The camera feature and permission are set so the scanner can start its camera.
        shadowOf(app.packageManager).setSystemFeature("android.hardware.camera", true)
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val panel = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idleUntil { !panel.backStack.isTransitioning }
        val addFriends = IngameAddFriendsFragment.BackStackEntry()
        panel.navigateTo(addFriends)
        idleUntil { !panel.backStack.isTransitioning && panel.supportFragmentManager.findFragmentByTag(addFriends.getFragmentName())?.view != null }
        panel.supportFragmentManager.findFragmentByTag(addFriends.getFragmentName())!!.requireView().findViewById<View>(R.id.scan_friends_code).performClick()
        val scan = ScanCodeFragment.BackStackEntry()
        // The scanner has to be resumed before cameraActive is checked.
        idleUntil { !panel.backStack.isTransitioning && panel.supportFragmentManager.findFragmentByTag(scan.getFragmentName())?.isResumed == true }
        val scanner = panel.supportFragmentManager.findFragmentByTag(scan.getFragmentName()) as ScanCodeCameraFragment
        assertTrue(scanner.cameraActive)
        // the scanner's head: its back arrow at the start, the panel's close cross at the end, on a dark strip of its own
        val strip = panel.supportFragmentManager.fragments.filterIsInstance<ScanCodeNavigationFragment>().single().requireView()
        // The strip's own background must be opaque, not show through to what lies behind it.
        assertEquals(PixelFormat.OPAQUE, strip.background.opacity)
        val (back, close) = listOf(strip.findViewById<View>(R.id.navigation_back_button), panel.findViewById<View>(R.id.close_panel)).map { Rect().apply { it.getGlobalVisibleRect(this) } }
        // Global rects from the two views: the back arrow must end at or before the close cross
        // starts, so they do not overlap.
        assertTrue(back.right <= close.left)
        // The handler is fed a QR result holding the link directly, with no camera frame.
        scanner.resultHandler.barcodeResult(BarcodeResult(Result(link, null, null, BarcodeFormat.QR_CODE), null))
        idleUntil { panel.backStackEntries.last() is PublicProfileFragment.BackStackEntry }
        val profile = panel.backStackEntries.last()
        idleUntil { !panel.backStack.isTransitioning && panel.supportFragmentManager.findFragmentByTag(profile.getFragmentName())?.view?.let { "Bea" in texts(it) } == true }
        // The profile opened must be the id after "?p=" in Bea's link.
        assertEquals(link.substringAfter("?p="), (profile as PublicProfileFragment.BackStackEntry).profileId)
    }

    /** Without a camera the scanner shows an error; resumed again it replaces that error, and closing it goes back once. */
    @Test
    fun scannerWithoutCameraShowsOneErrorAndGoesBack() {
        startGameAs("noc@example.com", "Noc")
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val panel = controller.get()
        idleUntil { !panel.backStack.isTransitioning }
        panel.navigateTo(ScanCodeFragment.BackStackEntry())
        // This test declares no camera feature, so navigating to the scanner is expected to raise
        // the "errorDialog" fragment.
        idleUntil { !panel.backStack.isTransitioning && panel.supportFragmentManager.findFragmentByTag("errorDialog")?.view != null }
        val first = panel.supportFragmentManager.findFragmentByTag("errorDialog")
        // Pausing and resuming is expected to show a new error dialog in place of the first.
        controller.pause().resume()
        idleUntil { panel.supportFragmentManager.findFragmentByTag("errorDialog").let { it != null && it !== first && it.view != null } }
        // Two entries: the panel's first screen and the scanner; the resume adds no extra scanner
        // entry.
        assertEquals(2, panel.backStackSize)
        panel.supportFragmentManager.findFragmentByTag("errorDialog")!!.requireView().findViewById<View>(R.id.errorOkButton).performClick()
        // One tap pops exactly one entry, leaving a single entry that is not the scanner.
        idleUntil { !panel.backStack.isTransitioning && panel.backStackSize == 1 }
        assertTrue(panel.backStackEntries.single() !is ScanCodeFragment.BackStackEntry)
    }
}
