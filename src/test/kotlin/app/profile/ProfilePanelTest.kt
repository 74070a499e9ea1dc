/*
 * Exercises a logged-in player's panel against a local HTTPS test server that the whole class
 * shares through a class rule. Each test opens the panel as a fresh player through openPanelAs and
 * waits until the session's profile store shows the player's name and the back stack has stopped
 * moving. From there it checks the profile screen itself, its layout in landscape, the screens
 * reached from it and their back navigation, the avatar editor's camera request, and the
 * account-protection flow, where the PIN is read back from the server's log.
 */
package app.profile

import android.Manifest
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.viewpager.widget.FlowPager
import app.ui2.TabPagerAdapter
import com.sellerex.id.IdEnableElsaToDetails
import com.sellerex.id.ui.enableaccountprotection.EnableElsaToFlowFragment
import com.sellerex.id.view.PinEntryView
import com.sellerex.id.R
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import com.sellerex.id.IdConfiguration
import com.sellerex.id.model.IdSocialAccount
import com.sellerex.id.model.ProfileImage
import com.sellerex.id.SupercellId
import com.sellerex.id.ui.MainActivity
import com.sellerex.id.ui.elnono.ChatFragment
import com.sellerex.id.ui.ingame.friendrequests.IngameFriendRequestsFragment
import com.sellerex.id.ui.invitefriends.InviteFriendsFragment
import com.sellerex.id.ui.messages.MessagesFragment
import com.sellerex.id.ui.profile.ProfileFragment
import com.sellerex.id.ui.profileimageeditor.ProfileImageEditorFragment
import com.sellerex.id.ui.publicprofile.PublicProfileFragment
import com.sellerex.id.ui.settings.SettingsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import java.time.Duration
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode
import screens.SmallScreenFragment
import stubs.server.StandInRule
import stubs.server.idleUntil
import stubs.server.logIn
import stubs.server.openPanelAs

/** A logged-in player's panel over the game: the profile screen and the screens reached from it. */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class ProfilePanelTest {
    /**
     * The same arguments serve as the configuration for every player this class opens.
     */
    private val config = IdConfiguration("game-token", "dev", "game", "en", "Gus in game", "", null, null, true, false, false, false, false, false)

    companion object {
        // A class rule, so one server lives through all tests here; each test logs in an address
        // no other test in this class uses.
        @ClassRule @JvmField val standIn = StandInRule()
    }
    private val server get() = standIn.server

    /**
     * Delegates to the server's own openPanelAs with this class's configuration.
     */
    private fun openPanelAs(email: String, name: String): MainActivity = server.openPanelAs(config, email, name)

    @Test
    fun panelShowsTheLoggedInProfile() {
        val panel = openPanelAs("gus@example.com", "Gus")
        idleUntil { SupercellId.sharedServices.profile.value?.profile?.name == "Gus" }
        // opening the panel loaded the player's profile from the server into the session's store
        assertEquals("Gus", SupercellId.sharedServices.profile.value?.profile?.name)
        // The first back stack entry is the root, and it must be the profile's.
        val entry = panel.backStackEntries.first()
        assertTrue(entry is ProfileFragment.BackStackEntry)
        // Fragments are tagged with their entry's fragment name, so the entry finds its own
        // screen.
        val profileScreen = panel.supportFragmentManager.findFragmentByTag(entry.getFragmentName())!!
        assertTrue(profileScreen.isAdded && profileScreen.view != null)
        // the profile's head shows the player's own name
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        val nickname = panel.findViewById<TextView>(R.id.my_nickname)
        assertEquals("Gus", nickname.text.toString())
        assertTrue(nickname.isShown && nickname.width > 0)
        // a player who does not appear offline shows the online dot
        assertTrue(panel.findViewById<View>(R.id.online_status_indicator).isEnabled)
    }

    /** On a landscape phone the profile opens beside the game and settles, with the account head (SmallScreenFragment) beside it. */
    @Test @Config(qualifiers = "w891dp-h411dp-land")
    fun landscapeProfileOpensWithItsHead() {
        val panel = openPanelAs("lea@example.com", "Lea")
        idleUntil { !panel.backStack.isTransitioning && SupercellId.sharedServices.profile.value?.profile?.name == "Lea" }
        // single() fails if the head fragment is missing or appears more than once.
        val head = panel.supportFragmentManager.fragments.filterIsInstance<SmallScreenFragment>().single().requireView()
        assertTrue(head.isShown && head.width > 0)
        val profileScreen = panel.supportFragmentManager.findFragmentByTag(panel.backStackEntries.first().getFragmentName())!!
        assertTrue(profileScreen.requireView().isShown)
    }

    /**
     * The screens a logged-in player goes to from the profile open over it, first a public profile: each shows its own
     * navigation strip alone, with a back arrow where it has one, and back returns to the profile.
     */
    @Test @Config(qualifiers = "w411dp-h891dp")
    fun screensOpenFromTheProfile() {
        val panel = openPanelAs("hal@example.com", "Hal")
        idleUntil { !panel.backStack.isTransitioning && SupercellId.sharedServices.profile.value?.profile?.name == "Hal" }
        val ria = server.logIn("ria@example.com")
        val screens = listOf(PublicProfileFragment.BackStackEntry(null, IdSocialAccount.Scid(ria.supercellId), "Ria", ProfileImage.Empty, null, false, null),
            MessagesFragment.BackStackEntry(), SettingsFragment.BackStackEntry(),
            InviteFriendsFragment.BackStackEntry(), ProfileImageEditorFragment.BackStackEntry(),
            IngameFriendRequestsFragment.BackStackEntry(), ChatFragment.BackStackEntry("feed-1"))
        // Each screen opens from the profile and closes before the next one, so every step starts
        // with the profile alone on the stack.
        for (screen in screens) {
            panel.navigateTo(screen)
            idleUntil { !panel.backStack.isTransitioning && panel.supportFragmentManager.findFragmentByTag(screen.getFragmentName())?.view != null }
            val shown = panel.supportFragmentManager.findFragmentByTag(screen.getFragmentName())
            assertTrue(screen.javaClass.name, shown != null && shown.view != null)
            // The navigation strips are the fragments placed in the R.id.navigation container.
            val strips = panel.supportFragmentManager.fragments.filter { it.id == R.id.navigation }
            // Exactly one strip must remain, and its tag must be the one the back stack gives this
            // screen.
            assertEquals(screen.javaClass.name, listOf(panel.backStack.fragmentTagOf(screen)), strips.map { it.tag })
            val back = strips.single().requireView().findViewById<View>(R.id.navigation_back_button)
            assertTrue(screen.javaClass.name, back == null || back.visibility == View.VISIBLE)
            // The strip's back arrow is used when it has one; otherwise the system back goes
            // through the panel.
            back?.performClick() ?: panel.handleBackPress()
            idleUntil { !panel.backStack.isTransitioning && panel.supportFragmentManager.findFragmentByTag(screen.getFragmentName()) == null }
            // A size of 1 means only the profile is left.
            assertEquals(screen.javaClass.name, 1, panel.backStackSize)
        }
    }

    /** In the avatar editor, the image chooser's "take" asks for the camera (its "choose" picks from the gallery). */
    @Test
    fun takePhotoAsksForTheCamera() {
        val panel = openPanelAs("ivy@example.com", "Ivy")
        idleUntil { !panel.backStack.isTransitioning && SupercellId.sharedServices.profile.value?.profile?.name == "Ivy" }
        val entry = ProfileImageEditorFragment.BackStackEntry()
        panel.navigateTo(entry)
        idleUntil { !panel.backStack.isTransitioning && panel.supportFragmentManager.findFragmentByTag(entry.getFragmentName())?.view != null }
        val editor = panel.supportFragmentManager.findFragmentByTag(entry.getFragmentName())!!
        // This button opens the image chooser dialog whose "take" action is tapped next.
        editor.requireView().findViewById<View>(R.id.upload_custom_image_button).performClick()
        idleUntil { ShadowDialog.getLatestDialog() != null }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.take).performClick()
        idleUntil { shadowOf(panel).lastRequestedPermission != null }
        // The requested permissions may hold more than the camera; only the camera's presence is
        // checked.
        val asked = shadowOf(panel).lastRequestedPermission?.requestedPermissions?.toList()
        assertTrue(asked.toString(), asked?.contains(Manifest.permission.CAMERA) == true)
    }

    /** Turning on account protection: once the email PIN is confirmed, the next page shows the recovery codes the server made. */
    @Test
    fun accountProtectionShowsTheRecoveryCodes() {
        val email = "ida@example.com"
        val panel = openPanelAs(email, "Ida")
        idleUntil { !panel.backStack.isTransitioning && SupercellId.sharedServices.profile.value?.profile?.name == "Ida" }
        val flow = EnableElsaToFlowFragment.BackStackEntry(IdEnableElsaToDetails(email))
        panel.navigateTo(flow)
        idleUntil { !panel.backStack.isTransitioning && panel.supportFragmentManager.findFragmentByTag(flow.getFragmentName())?.view != null }
        val pager = panel.supportFragmentManager.findFragmentByTag(flow.getFragmentName())!!.requireView().findViewById<FlowPager>(R.id.flowPager)
        // Read anew each time through the adapter's page reference for the current item, because
        // the pager moves between pages.
        val page = { (pager.adapter as TabPagerAdapter).pageRefs[pager.currentItem]!!.get()!!.requireView() }
        page().findViewById<View>(R.id.positive_button).performClick()
        // Page 1 and the server's elsaTo.modify log line mean the PIN email was sent.
        idleUntil { pager.currentItem == 1 && server.log.lines.any { "elsaTo.modify" in it } }
        // The PIN the server logged for this email is typed in just as the player would.
        page().findViewById<PinEntryView>(R.id.pinEditText).pin = server.log.lastPin(email)!!
        page().findViewById<View>(R.id.positive_button).performClick()
        idleUntil { pager.currentItem == 2 && page().findViewById<TextView>(R.id.codes_label).text.isNotEmpty() }
        // The codes label holds one code per line, eight in all.
        assertEquals(8, page().findViewById<TextView>(R.id.codes_label).text.lines().size)
    }
}
