package login

import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.FlowPager
import api.ProfileApi
import app.ui.ApiUrls
import app.ui2.ConfirmDialog
import app.ui2.TabPagerAdapter
import com.sellerex.id.IdAccount
import com.sellerex.id.IdConfiguration
import com.sellerex.id.IdIngameFriend
import com.sellerex.id.R
import com.sellerex.id.SupercellId
import com.sellerex.id.ui.MainActivity
import com.sellerex.id.ui.profile.ProfileFragment
import com.sellerex.id.view.ExpandableFrameLayout
import com.sellerex.id.view.PinEntryView
import com.sellerex.titan.GameApp
import com.sellerex.titan.TestGame
import java.time.Duration
import metrics.MetricsCalculator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ConscryptMode
import stubs.server.StandInRule
import stubs.server.idleUntil
import stubs.server.logIn
import stubs.server.result

/** Login, registration with onboarding, the FAQ and the forget dialog, from the game's openWindow and the panel's views. */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class LoginFlowTest {
    private val config = IdConfiguration("game-token", "dev", "game", "en", "Gus in game", "", null, null, true, false, false, false, false, false)

    companion object {
        @ClassRule @JvmField val standIn = StandInRule()
    }
    private val server get() = standIn.server

    /** The game's activity starts, the game sets the SDK up ([before] runs then) and opens the panel. */
    private fun openPanel(game: TestGame, before: () -> Unit = {}): MainActivity {
        val host = Robolectric.buildActivity(GameApp::class.java).setup().get()
        game.init(false)
        shadowOf(Looper.getMainLooper()).idle()
        before()
        game.openWindow(null, null)
        shadowOf(Looper.getMainLooper()).idle()
        val panel = Robolectric.buildActivity(MainActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        idleUntil { !panel.backStack.isTransitioning && top(panel)?.view != null }
        return panel
    }

    private fun top(panel: MainActivity): Fragment? =
        panel.backStackEntries.lastOrNull()?.let { panel.supportFragmentManager.findFragmentByTag(it.getFragmentName()) }

    /** The current page of the flow on top of the panel. */
    private fun page(panel: MainActivity): View? {
        val pager = top(panel)?.view?.findViewById<FlowPager>(R.id.flowPager) ?: return null
        return (pager.adapter as? TabPagerAdapter)?.pageRefs?.get(pager.currentItem)?.get()?.view
    }

    private fun click(panel: MainActivity, id: Int) {
        idleUntil { !panel.backStack.isTransitioning && page(panel)?.findViewById<View>(id)?.isEnabled == true }
        page(panel)!!.findViewById<View>(id).performClick()
    }

    private fun isOnProfile(panel: MainActivity) =
        !panel.backStack.isTransitioning && panel.backStackEntries.lastOrNull() is ProfileFragment.BackStackEntry && top(panel)?.view != null

    /** Registers [email] at the stand-in, as the register pages do, and returns its session token. */
    private fun register(email: String): String {
        val auth = SupercellId.sharedServices.authApi
        auth.createAccount(mapOf("lang" to "en", "accept_marketing" to "false", "g-recaptcha-response" to "null", "email" to email)).result()
        return auth.confirmCreate(email, server.log.lastPin(email)!!).result().type
    }

    /** Start screen, Login, email, PIN, then Confirm on the "connect game" page. */
    private fun logInThroughThePanel(panel: MainActivity, email: String) {
        panel.window.decorView.findViewById<View>(R.id.loginButton).performClick()
        idleUntil { !panel.backStack.isTransitioning && page(panel) != null }
        if (page(panel)!!.findViewById<EditText>(R.id.emailEditText) == null) click(panel, R.id.okButton)
        idleUntil { !panel.backStack.isTransitioning && page(panel)?.findViewById<EditText>(R.id.emailEditText) != null }
        // the page ticks "remember me" half a second after it shows, as the player reads it
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        page(panel)!!.findViewById<EditText>(R.id.emailEditText).setText(email)
        click(panel, R.id.okButton)
        idleUntil { page(panel)?.findViewById<PinEntryView>(R.id.pinEditText) != null && server.log.lastPin(email) != null }
        page(panel)!!.findViewById<PinEntryView>(R.id.pinEditText).pin = server.log.lastPin(email)!!
        click(panel, R.id.okButton)
        idleUntil { page(panel)?.findViewById<View>(R.id.gameAccountContainer)?.visibility == View.VISIBLE }
        click(panel, R.id.okButton)
    }

    /** A game with an account token logs in an account it is not connected to yet, in the login and the young player's login: the login binds the game's account. */
    @Test
    fun loginWithPinBindsTheGameAndEndsOnTheProfile() {
        val young = IdConfiguration("game-token", "dev", "game", "en", "Gus in game", "", null, null, true, false, false, false, false, false, isDorbeVel = true)
        for ((i, config) in listOf(config, young).withIndex()) {
            val game = TestGame(config)
            val panel = openPanel(game)
            val email = "lea$i@example.com"
            // an account with its name (a nameless one goes on to onboarding)
            val token = register(email)
            val account = IdAccount(MetricsCalculator.supercellIdFromScidToken(token)!!, email, null, token, null, true)
            ProfileApi(ApiUrls(false).socialUrl, account, config).setProfile(name = "Lea").result()
            logInThroughThePanel(panel, email)
            // the "game connected" page, then the profile
            idleUntil { "bindAccount" in game.calls && !panel.backStack.isTransitioning && page(panel)?.findViewById<View>(R.id.gameAccountContainer) == null }
            click(panel, R.id.okButton)
            idleUntil { isOnProfile(panel) }
            assertEquals(listOf("bindAccount"), game.calls.filter { it == "bindAccount" || it == "loadAccount" })
            assertEquals(email, game.current?.email)
        }
    }

    private class RefusingGame(config: IdConfiguration, val refuse: TestGame.() -> Unit) : TestGame(config) {
        override fun bindAccount(externalId: String, authenticationToken: String, nickname: String?, newAccount: Boolean) {
            calls += "bindAccount"
            refuse()
        }
    }

    /** The game's two refusals of a bind show their own texts, and the game holds no account. */
    @Test
    fun theGamesBindingRefusalsShowTheirOwnTexts() {
        val refusals = listOf<Pair<TestGame.() -> Unit, String>>(
            { t: TestGame -> t.accountAlreadyBound() } to "Game already connected", { t: TestGame -> t.accountBindingFailed() } to "Connecting failed")
        for ((i, refusal) in refusals.withIndex()) {
            val game = RefusingGame(config, refusal.first)
            val panel = openPanel(game)
            val email = "ref$i@example.com"
            register(email)
            logInThroughThePanel(panel, email)
            val title = { panel.supportFragmentManager.findFragmentByTag("errorDialog")?.view?.findViewById<TextView>(R.id.errorTitleTextView)?.text?.toString() }
            idleUntil { !title().isNullOrEmpty() }
            assertEquals(refusal.second, title())
            assertNull(game.current)
        }
    }

    private class GameWithFriend(config: IdConfiguration, val friend: IdIngameFriend) : TestGame(config) {
        override fun isIngameFriendsEnabled() = true
        override fun getIngameFriends() = arrayOf(friend)
    }

    /** Registration, then onboarding's nickname, avatar and invite-friends pages (the game has a friend), then the profile. */
    @Test
    fun registrationGoesThroughOnboardingToTheProfile() {
        val game = GameWithFriend(config, IdIngameFriend(null, "max-game", "Max", null, null, false))
        val panel = openPanel(game)
        val register = panel.window.decorView.findViewById<TextView>(R.id.register)
        val link = { (register.text as? Spanned)?.getSpans(0, register.text.length, ClickableSpan::class.java)?.singleOrNull() }
        idleUntil { link() != null }
        link()!!.onClick(register)
        idleUntil { !panel.backStack.isTransitioning && page(panel) != null }
        if (page(panel)!!.findViewById<EditText>(R.id.emailEditText) == null) click(panel, R.id.okButton)
        idleUntil { !panel.backStack.isTransitioning && page(panel)?.findViewById<EditText>(R.id.emailEditText) != null }
        val email = "ned@example.com"
        page(panel)!!.findViewById<EditText>(R.id.emailEditText).setText(email)
        page(panel)!!.findViewById<EditText>(R.id.confirmEditText).setText(email)
        click(panel, R.id.okButton)
        idleUntil { page(panel)?.findViewById<PinEntryView>(R.id.pinEditText) != null && server.log.lastPin(email) != null }
        page(panel)!!.findViewById<PinEntryView>(R.id.pinEditText).pin = server.log.lastPin(email)!!
        click(panel, R.id.okButton)
        idleUntil { "bindAccount" in game.calls && !panel.backStack.isTransitioning && page(panel)?.findViewById<View>(R.id.pinEditText) == null }
        click(panel, R.id.okButton)
        // onboarding (its intro is skipped for a new player)
        idleUntil { !panel.backStack.isTransitioning && page(panel)?.findViewById<View>(R.id.nickname_edit_text) != null }
        page(panel)!!.findViewById<EditText>(R.id.nickname_edit_text).setText("Ned")
        click(panel, R.id.nickname_continue_button)
        idleUntil { page(panel)?.findViewById<View>(R.id.avatar_images) != null }
        click(panel, R.id.profile_continue_button)
        idleUntil { page(panel)?.findViewById<ViewGroup>(R.id.friends_list)?.findViewById<View>(R.id.friend_container) != null }
        click(panel, R.id.profile_continue_button)
        idleUntil { isOnProfile(panel) }
        assertEquals("Ned", SupercellId.sharedServices.friendsApi.getProfile().result().name)
    }

    /** The FAQ lists the topics of the CDN's strings, and a tap opens one. */
    @Test
    fun faqListsTheTopicsAndOpensOne() {
        val panel = openPanel(TestGame(config))
        panel.window.decorView.findViewById<View>(R.id.toolbar_faq_button).performClick()
        val rows = { top(panel)?.view?.findViewById<ViewGroup>(R.id.faq_content) }
        idleUntil { !panel.backStack.isTransitioning && (rows()?.childCount ?: 0) > 0 }
        assertEquals(3, rows()!!.childCount)
        val first = rows()!!.getChildAt(0)
        assertEquals("How do I log in on another device?", first.findViewById<TextView>(R.id.titleTextView).text.toString())
        first.findViewById<View>(R.id.titleRow).performClick()
        idleUntil { first.findViewById<ExpandableFrameLayout>(R.id.descriptionContainer).isExpanded }
    }

    /** Profile selector: the forget dialog closes on Cancel (the account stays) and on Confirm (the account goes). */
    @Test
    fun forgetDialogClosesOnEitherButton() {
        val game = TestGame(IdConfiguration("", "dev", "game", "en", "", "", null, null, true, false, false, false, false, false))
        val panel = openPanel(game) { game.accountList += server.logIn("ola@example.com") }
        val dialog = { panel.supportFragmentManager.findFragmentByTag("popupDialog") as ConfirmDialog? }
        for (button in listOf(R.id.cancelButton, R.id.okButton)) {
            idleUntil { dialog() == null && panel.window.decorView.findViewById<View>(R.id.deleteAccountButton) != null }
            panel.window.decorView.findViewById<View>(R.id.deleteAccountButton).performClick()
            idleUntil { dialog()?.view != null }
            dialog()!!.requireView().findViewById<View>(button).performClick()
            idleUntil { dialog() == null }
            assertEquals(if (button == R.id.cancelButton) 1 else 0, game.accountList.size)
        }
    }
}
