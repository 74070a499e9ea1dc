/*
 * Drives the SDK's panel the way a player would, through openWindow and MainActivity's views,
 * against the class's shared local backend. Each test makes a TestGame, or a subclass that
 * overrides a callback, and opens the panel with openPanel. It then moves through the pages by
 * clicking or tapping views. Between steps, idleUntil waits until the back stack stops
 * transitioning and the wanted view exists; server.log supplies the PINs the backend sent. Results
 * are checked on the game's recorded calls and accounts, on the panel's texts and on the backend
 * through the SDK's clients. The backend lives for the whole class, so each test uses email
 * addresses of its own.
 */
package login

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.FlowPager
import api.ProfileApi
import app.onboarding.FriendRow
import app.ui.ApiUrls
import app.ui.ItemViewHolder
import app.ui2.ConfirmDialog
import app.ui2.FlowHeadFragment
import app.ui2.TabPagerAdapter
import com.sellerex.id.IdAccount
import com.sellerex.id.IdConfiguration
import com.sellerex.id.IdIngameFriend
import com.sellerex.id.R
import com.sellerex.id.SupercellId
import com.sellerex.id.ui.MainActivity
import com.sellerex.id.ui.profile.ProfileFragment
import com.sellerex.id.view.ExpandableFrameLayout
import com.sellerex.id.view.ExpandableState
import com.sellerex.id.view.PinEntryView
import com.sellerex.titan.GameApp
import com.sellerex.titan.TestGame
import java.time.Duration
import metrics.MetricsCalculator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode
import stubs.server.StandInRule
import stubs.server.idleUntil
import stubs.server.logIn
import stubs.server.result

/** Login, registration with onboarding, the FAQ and the forget dialog, from the game's openWindow and the panel's views. */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(qualifiers = "w411dp-h891dp")
class LoginFlowTest {
    /**
     * Used by most tests; only the young player's login and the forget dialog build their own
     * configuration.
     */
    private val config = IdConfiguration("game-token", "dev", "game", "en", "Gus in game", "", null, null, true, false, false, false, false, false)

    companion object {
        // As a class rule it sets up the backend and BACKEND_PROPERTY once, before the first test,
        // and removes them after the last. JUnit needs the rule static, hence the companion and
        // @JvmField.
        @ClassRule @JvmField val standIn = StandInRule()
    }
    /**
     * A getter, because the rule creates the server only when the class starts.
     */
    private val server get() = standIn.server

    /** The game's activity starts, the game sets the SDK up ([before] runs then) and opens the panel. */
    private fun openPanel(game: TestGame, before: () -> Unit = {}): MainActivity {
        val host = Robolectric.buildActivity(GameApp::class.java).setup().get()
        game.init(false)
        // Idling between init and before lets the work init posted to the main thread finish
        // before the test adds friends or accounts.
        shadowOf(Looper.getMainLooper()).idle()
        before()
        game.openWindow(null, null)
        shadowOf(Looper.getMainLooper()).idle()
        // nextStartedActivity consumes the intent GameApp recorded. Robolectric does not launch
        // it, so the panel is built from it here.
        val panel = Robolectric.buildActivity(MainActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        // The panel is ready only when the transition has ended and the top fragment has a view.
        idleUntil { !panel.backStack.isTransitioning && top(panel)?.view != null }
        return panel
    }

    /**
     * Looks up the top entry's fragment by the tag the entry names. Gives null when the back stack
     * is empty or the fragment is not added yet.
     */
    private fun top(panel: MainActivity): Fragment? =
        panel.backStackEntries.lastOrNull()?.let { panel.supportFragmentManager.findFragmentByTag(it.getFragmentName()) }

    /** The current page of the flow on top of the panel. */
    private fun page(panel: MainActivity): View? {
        // Only flows have a flowPager; on other screens this gives null, and callers keep waiting.
        val pager = top(panel)?.view?.findViewById<FlowPager>(R.id.flowPager) ?: return null
        // A page whose reference holds nothing, or an adapter of another type, also gives null.
        return (pager.adapter as? TabPagerAdapter)?.pageRefs?.get(pager.currentItem)?.get()?.view
    }

    private fun click(panel: MainActivity, id: Int) {
        // The page is looked up again after the wait, since by then it may be a different page
        // object.
        idleUntil { !panel.backStack.isTransitioning && page(panel)?.findViewById<View>(id)?.isEnabled == true }
        page(panel)!!.findViewById<View>(id).performClick()
    }

    /**
     * A finger's tap on the middle of [view] through the panel's window: it lands only where the view shows, on screen and
     * uncovered. The window first draws its frames for a while, as a screen does (a pager scrolls to its page as it is drawn).
     */
    private fun tap(panel: MainActivity, view: View) {
        val window = panel.window.decorView
        val frame = Canvas(Bitmap.createBitmap(window.width, window.height, Bitmap.Config.ARGB_8888))
        // 50 frames of 16 ms give the window about 800 ms of drawn animation before the tap.
        repeat(50) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16)); window.draw(frame) }
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        // The tap point is the view's centre in window coordinates. For example, a 48×48 view at
        // (100, 300) is tapped at (124, 324).
        val (x, y) = at[0] + view.width / 2f to at[1] + view.height / 2f
        // A zero-sized view, or a centre outside the window, fails here instead of sending a touch
        // that lands nowhere.
        assertTrue("$view lies off the window", view.width > 0 && view.height > 0 && x in 0f..window.width.toFloat() && y in 0f..window.height.toFloat())
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            // A down and an up at the same point go through normal touch dispatch, so a view
            // covering the target gets them instead. Each event is recycled once it has been
            // dispatched.
            MotionEvent.obtain(0, 0, action, x, y, 0).also { window.dispatchTouchEvent(it) }.recycle()
        }
        // Idling lets the work the click posted run before the caller checks its effect.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The step titles the flow's head shows highlighted (fully opaque; the others are at half). */
    private fun highlightedSteps(panel: MainActivity) =
        panel.supportFragmentManager.fragments.filterIsInstance<FlowHeadFragment>().last().titleViews.filter { it.alpha == 1f }.map { it.text.toString() }

    /**
     * True only once the profile entry is on top, no transition runs and its fragment has a view.
     */
    private fun isOnProfile(panel: MainActivity) =
        !panel.backStack.isTransitioning && panel.backStackEntries.lastOrNull() is ProfileFragment.BackStackEntry && top(panel)?.view != null

    /** Registers [email] at the stand-in, as the register pages do, and returns its session token. */
    private fun register(email: String): String {
        // Goes straight through the SDK's auth client and not the panel, so a test can prepare an
        // account before logging it in.
        val auth = SupercellId.sharedServices.authApi
        auth.createAccount(mapOf("lang" to "en", "accept_marketing" to "false", "g-recaptcha-response" to "null", "email" to email)).result()
        // The PIN comes from the backend's log for this email; the confirmed result's type holds
        // the session token.
        return auth.confirmCreate(email, server.log.lastPin(email)!!).result().type
    }

    /** Start screen, Login, email, PIN, then Confirm on the "connect game" page. */
    private fun logInThroughThePanel(panel: MainActivity, email: String) {
        panel.window.decorView.findViewById<View>(R.id.loginButton).performClick()
        idleUntil { !panel.backStack.isTransitioning && page(panel) != null }
        // A flow may open on a page without the email field; OK moves past it.
        if (page(panel)!!.findViewById<EditText>(R.id.emailEditText) == null) click(panel, R.id.okButton)
        idleUntil { !panel.backStack.isTransitioning && page(panel)?.findViewById<EditText>(R.id.emailEditText) != null }
        // the page ticks "remember me" half a second after it shows, as the player reads it
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        page(panel)!!.findViewById<EditText>(R.id.emailEditText).setText(email)
        click(panel, R.id.okButton)
        // Both must hold: the PIN page is showing and the backend has logged a PIN for this email.
        idleUntil { page(panel)?.findViewById<PinEntryView>(R.id.pinEditText) != null && server.log.lastPin(email) != null }
        page(panel)!!.findViewById<PinEntryView>(R.id.pinEditText).pin = server.log.lastPin(email)!!
        click(panel, R.id.okButton)
        // The connect page is recognised by its visible gameAccountContainer; OK there confirms
        // the connection.
        idleUntil { page(panel)?.findViewById<View>(R.id.gameAccountContainer)?.visibility == View.VISIBLE }
        click(panel, R.id.okButton)
    }

    /** A game with an account token logs in an account it is not connected to yet, in the login and the young player's login: the login binds the game's account. */
    @Test
    fun loginWithPinBindsTheGameAndEndsOnTheProfile() {
        // The same as config but with isDorbeVel set, so the second round goes through the young
        // player's login.
        val young = IdConfiguration("game-token", "dev", "game", "en", "Gus in game", "", null, null, true, false, false, false, false, false, isDorbeVel = true)
        for ((i, config) in listOf(config, young).withIndex()) {
            val game = TestGame(config)
            val panel = openPanel(game)
            // The index makes each round's address new, so the registration creates a fresh
            // account on the shared backend.
            val email = "lea$i@example.com"
            // an account with its name (a nameless one goes on to onboarding)
            val token = register(email)
            val account = IdAccount(MetricsCalculator.supercellIdFromScidToken(token)!!, email, null, token, null, true)
            // Naming the account beforehand keeps this login off the onboarding path.
            ProfileApi(ApiUrls(false).socialUrl, account, config).setProfile(name = "Lea").result()
            logInThroughThePanel(panel, email)
            // the "game connected" page, then the profile
            idleUntil { "bindAccount" in game.calls && !panel.backStack.isTransitioning && page(panel)?.findViewById<View>(R.id.gameAccountContainer) == null }
            click(panel, R.id.okButton)
            idleUntil { isOnProfile(panel) }
            // Of the two account callbacks, exactly one bind and no load must have been recorded.
            assertEquals(listOf("bindAccount"), game.calls.filter { it == "bindAccount" || it == "loadAccount" })
            assertEquals(email, game.current?.email)
        }
    }

    /**
     * Records the bind like TestGame does, but keeps no account and calls refuse where TestGame
     * reports the bind. The panel therefore sees the game turn the bind down.
     */
    private class RefusingGame(config: IdConfiguration, val refuse: TestGame.() -> Unit) : TestGame(config) {
        override fun bindAccount(externalId: String, authenticationToken: String, nickname: String?, newAccount: Boolean) {
            calls += "bindAccount"
            refuse()
        }
    }

    /** The game's two refusals of a bind show their own texts, and the game holds no account. */
    @Test
    fun theGamesBindingRefusalsShowTheirOwnTexts() {
        // Each refusal, run on the game, is paired with the error title it must bring up.
        val refusals = listOf<Pair<TestGame.() -> Unit, String>>(
            { t: TestGame -> t.accountAlreadyBound() } to "Game already connected", { t: TestGame -> t.accountBindingFailed() } to "Connecting failed")
        for ((i, refusal) in refusals.withIndex()) {
            val game = RefusingGame(config, refusal.first)
            val panel = openPanel(game)
            val email = "ref$i@example.com"
            register(email)
            logInThroughThePanel(panel, email)
            // The error title, read from the dialog tagged errorDialog; null until that dialog has
            // a view.
            val title = { panel.supportFragmentManager.findFragmentByTag("errorDialog")?.view?.findViewById<TextView>(R.id.errorTitleTextView)?.text?.toString() }
            idleUntil { !title().isNullOrEmpty() }
            assertEquals(refusal.second, title())
            // No account is current, since RefusingGame never keeps one.
            assertNull(game.current)
        }
    }

    /**
     * Turns in-game friends on and returns whatever the test has put into friends.
     */
    private class GameWithFriends(config: IdConfiguration) : TestGame(config) {
        val friends = mutableListOf<IdIngameFriend>()
        override fun isIngameFriendsEnabled() = true
        override fun getIngameFriends() = friends.toTypedArray()
    }

    /** Registration, then onboarding's nickname, avatar and invite-friends pages (the game has two friends, one is picked by a tap on its row), then the profile. */
    @Test
    fun registrationGoesThroughOnboardingToTheProfile() {
        val game = GameWithFriends(config)
        val panel = openPanel(game) {
            // Runs in openPanel's before step, after init and before openWindow. Each friend's id
            // is that of an account registered on the backend.
            for (name in listOf("max", "mia")) game.friends += IdIngameFriend(server.logIn("$name@example.com").supercellId, "$name-game", name, null, null, false)
        }
        val register = panel.window.decorView.findViewById<TextView>(R.id.register)
        // The register entry is a clickable span inside the text, not a button. So it is found
        // among the text's spans and clicked directly.
        val link = { (register.text as? Spanned)?.getSpans(0, register.text.length, ClickableSpan::class.java)?.singleOrNull() }
        idleUntil { link() != null }
        link()!!.onClick(register)
        idleUntil { !panel.backStack.isTransitioning && page(panel) != null }
        // the head's first step shows on the register intro, kept within the steps (clampPosition)
        assertEquals(listOf("Register progress step 1"), highlightedSteps(panel))
        // Moves past a first page without the email field, as the login does.
        if (page(panel)!!.findViewById<EditText>(R.id.emailEditText) == null) click(panel, R.id.okButton)
        idleUntil { !panel.backStack.isTransitioning && page(panel)?.findViewById<EditText>(R.id.emailEditText) != null }
        val email = "ned@example.com"
        page(panel)!!.findViewById<EditText>(R.id.emailEditText).setText(email)
        // The register page asks for the address twice.
        page(panel)!!.findViewById<EditText>(R.id.confirmEditText).setText(email)
        click(panel, R.id.okButton)
        idleUntil { page(panel)?.findViewById<PinEntryView>(R.id.pinEditText) != null && server.log.lastPin(email) != null }
        page(panel)!!.findViewById<PinEntryView>(R.id.pinEditText).pin = server.log.lastPin(email)!!
        click(panel, R.id.okButton)
        // Waits for the bind and for the PIN page to be gone before the next OK.
        idleUntil { "bindAccount" in game.calls && !panel.backStack.isTransitioning && page(panel)?.findViewById<View>(R.id.pinEditText) == null }
        click(panel, R.id.okButton)
        // onboarding (its intro is skipped for a new player)
        idleUntil { !panel.backStack.isTransitioning && page(panel)?.findViewById<View>(R.id.nickname_edit_text) != null }
        // onboarding's own head shows the nickname step, not the register head that was fading out
        assertEquals(listOf("Onboarding top area nickname"), highlightedSteps(panel))
        page(panel)!!.findViewById<EditText>(R.id.nickname_edit_text).setText("Ned")
        click(panel, R.id.nickname_continue_button)
        idleUntil { page(panel)?.findViewById<View>(R.id.avatar_images) != null }
        click(panel, R.id.profile_continue_button)
        val list = { page(panel)?.findViewById<RecyclerView>(R.id.friends_list) }
        // Only children holding a friend_container count as friend rows; the list's other children
        // are left out.
        val rows = { list()?.let { l -> (0 until l.childCount).map { l.getChildAt(it) }.filter { it.findViewById<View>(R.id.friend_container) != null } } ?: emptyList() }
        idleUntil { !panel.backStack.isTransitioning && rows().size == 2 }
        // a tap on the row, where its box is, picks that friend
        val row = rows().first()
        // A real tap rather than performClick, so it must reach the select box through whatever
        // lies over it.
        tap(panel, row.findViewById(R.id.select_friend))
        assertEquals("Onboarding invite friends selected 1/2", page(panel)!!.findViewById<TextView>(R.id.friends_selected_text_view).text.toString())
        // the pager has scrolled to the friends page as the frames were drawn: its step shows
        assertEquals(listOf("Onboarding top area add friends"), highlightedSteps(panel))
        // The row's view holder gives back the item it shows; its appAccount identifies the picked
        // friend.
        val picked = ((list()!!.getChildViewHolder(row) as ItemViewHolder).item as FriendRow).appAccount
        click(panel, R.id.profile_continue_button)
        idleUntil { isOnProfile(panel) }
        // The nickname typed during onboarding is read back from the backend.
        assertEquals("Ned", SupercellId.sharedServices.friendsApi.getProfile().result().name)
        // the picked friend, and only that one, got a friend request
        val friends = SupercellId.sharedServices.friends
        // Zeroing lastFetchMillis makes refresh fetch again instead of keeping the value it holds.
        // The ids of the sent invites are then read from it.
        val sent = { friends.lastFetchMillis = 0; friends.refresh().result(); friends.value?.left?.sentInvites?.map { it.account.scid } }
        idleUntil { !sent().isNullOrEmpty() }
        // Exactly one invite, sent to the friend whose in-game account was picked.
        assertEquals(listOf(game.friends.single { it.appAccount == picked }.supercellId), sent())
    }

    /** The FAQ lists the three topics of the CDN's strings; a tap on a topic opens its answer, a second tap closes it. */
    @Test
    fun faqListsTheTopicsAndOpensOne() {
        val panel = openPanel(TestGame(config))
        panel.window.decorView.findViewById<View>(R.id.toolbar_faq_button).performClick()
        // The children of faq_content are the topic rows.
        val rows = { top(panel)?.view?.findViewById<ViewGroup>(R.id.faq_content) }
        idleUntil { !panel.backStack.isTransitioning && (rows()?.childCount ?: 0) > 0 }
        assertEquals(3, rows()!!.childCount)
        assertEquals("How do I log in on another device?", rows()!!.getChildAt(0).findViewById<TextView>(R.id.titleTextView).text.toString())
        for (row in (0 until 3).map { rows()!!.getChildAt(it) }) {
            val answer = row.findViewById<ExpandableFrameLayout>(R.id.descriptionContainer)
            // Each row is tapped twice, to open and then to close, with a wait each time until the
            // expandable reaches that state.
            for (state in listOf(ExpandableState.EXPANDED, ExpandableState.COLLAPSED)) {
                // Tapping through the window also checks that the title row is on screen and not
                // covered.
                tap(panel, row.findViewById(R.id.titleRow))
                idleUntil { answer.state == state }
            }
        }
    }

    /** A game whose tutorial is not done opens the panel on it: the logo shows beside Skip, which goes to the start screen and tells the game. */
    @Test
    fun firstRunTutorialSkipsToTheStartScreen() {
        // With the tutorial not done, the panel opens on the tutorial instead of the start screen.
        val game = TestGame(config).apply { tutorialComplete = false }
        val panel = openPanel(game)
        val tutorial = top(panel)!!.requireView()
        assertTrue(tutorial.findViewById<ImageView>(R.id.toolbar_logo).run { isShown && drawable != null })
        tap(panel, tutorial.findViewById(R.id.toolbar_skip_button))
        idleUntil { !panel.backStack.isTransitioning && top(panel)?.view?.findViewById<View>(R.id.loginButton) != null }
        // Tapping Skip reached setTutorialComplete, which set the flag back to true.
        assertTrue(game.tutorialComplete)
    }

    /** Profile selector: the forget dialog closes on Cancel (the account stays) and on Confirm (the account goes). */
    @Test
    fun forgetDialogClosesOnEitherButton() {
        val game = TestGame(IdConfiguration("", "dev", "game", "en", "", "", null, null, true, false, false, false, false, false))
        // The account is logged in on the backend and handed to the game before openWindow, so the
        // panel opens with it listed.
        val panel = openPanel(game) { game.accountList += server.logIn("ola@example.com") }
        val dialog = { panel.supportFragmentManager.findFragmentByTag("popupDialog") as ConfirmDialog? }
        for (button in listOf(R.id.cancelButton, R.id.okButton)) {
            // Each round starts once the previous dialog is gone and the delete button shows
            // again.
            idleUntil { dialog() == null && panel.window.decorView.findViewById<View>(R.id.deleteAccountButton) != null }
            panel.window.decorView.findViewById<View>(R.id.deleteAccountButton).performClick()
            idleUntil { dialog()?.view != null }
            dialog()!!.requireView().findViewById<View>(button).performClick()
            idleUntil { dialog() == null }
            // Cancel comes first and leaves the one account; Confirm then removes it through the
            // game's forgetAccount.
            assertEquals(if (button == R.id.cancelButton) 1 else 0, game.accountList.size)
        }
    }
}
