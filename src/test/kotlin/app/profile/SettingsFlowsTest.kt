package app.profile

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.FlowPager
import app.profile.settings.GeneralSettingsFragment
import app.ui2.CurrentLocationRoute
import app.ui2.CustomDialogFragment
import app.ui2.RegionListAdapter
import app.ui2.RegionListDialog
import app.ui2.RegionRoute
import app.ui2.TabPagerAdapter
import com.sellerex.id.IdConfiguration
import com.sellerex.id.R
import com.sellerex.id.SupercellId
import com.sellerex.id.ui.MainActivity
import com.sellerex.id.view.Checkbox
import com.sellerex.id.view.PinEntryView
import com.sellerex.id.view.SubPageTabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode
import org.robolectric.shadows.ShadowDialog
import stubs.server.StandInRule
import stubs.server.fetchCdnAssets
import stubs.server.idleUntil
import stubs.server.openPanelAs
import stubs.server.result
import tutorial.TutorialFragment
import java.io.File

/** A logged-in player's settings, reached from the profile's settings button, and the flows its buttons start. */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(qualifiers = "w411dp-h891dp")
class SettingsFlowsTest {
    private val config = IdConfiguration("game-token", "dev", "game", "en", "Gus in game", "", null, null, true, false, false, false, false, false)

    companion object {
        @ClassRule @JvmField val standIn = StandInRule()
    }
    /**
     * A getter, so each use reads standIn.server again instead of keeping a copy taken at
     * construction.
     */
    private val server get() = standIn.server

    /** Logs [email] in as the login pages do, names it, opens the panel and taps the profile's settings button. */
    private fun openSettingsAs(email: String, name: String): MainActivity {
        val panel = server.openPanelAs(config, email, name)
        // Waits for the profile to carry the new name as well as for the transition to end, so the
        // settings button tapped next belongs to a loaded profile.
        idleUntil { !panel.backStack.isTransitioning && SupercellId.sharedServices.profile.value?.profile?.name == name }
        panel.findViewById<View>(R.id.profile_settings_button).performClick()
        // The settings fragment must be resumed with a view before callers use settings(), whose
        // !! would otherwise throw.
        idleUntil { !panel.backStack.isTransitioning && panel.shown<GeneralSettingsFragment>() != null }
        return panel
    }

    /**
     * Flattens a manager and all its child managers depth first, each parent before its children,
     * so fragments hosted inside other fragments are found as well as those added to the activity
     * directly.
     */
    private fun fragments(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }
    /**
     * Picks the first fragment of type T that is resumed and has a view, skipping instances still
     * held by a manager but detached or paused lower in the back stack; null when none qualifies.
     */
    private inline fun <reified T : Fragment> MainActivity.shown(): T? =
        fragments(supportFragmentManager).filterIsInstance<T>().firstOrNull { it.isResumed && it.view != null }
    /**
     * Throws when no settings fragment is shown, so every caller waits for GeneralSettingsFragment
     * first.
     */
    private fun MainActivity.settings(): View = shown<GeneralSettingsFragment>()!!.requireView()
    /**
     * Searches only the activity's own manager by tag; null both when the dialog is absent and
     * when its view is not created yet, so one non-null wait covers both.
     */
    private fun MainActivity.dialog(tag: String): View? = supportFragmentManager.findFragmentByTag(tag)?.view

    /** The page a flow (any FlowPager on screen) shows now. */
    private fun MainActivity.flowPage(): Pair<Int, View?>? {
        // Uses the first fragment whose view holds a flowPager, from any nested manager; null
        // means no flow is on screen, which runFlow reads as the flow having ended.
        val pager = fragments(supportFragmentManager).mapNotNull { it.view?.findViewById<FlowPager>(R.id.flowPager) }.firstOrNull() ?: return null
        // The index is known at once, but the page view comes through the adapter's page
        // references and can still be null, so callers also wait for second to be non-null.
        return pager.currentItem to (pager.adapter as? TabPagerAdapter)?.pageRefs?.get(pager.currentItem)?.get()?.view
    }

    /** The PIN the stand-in last sent for [purpose]. */
    private fun lastPin(purpose: String) = server.log.lines.last { it.startsWith("PIN ") && it.endsWith("($purpose)") }.split(' ')[1]

    /**
     * Taps the phone page's region button, scrolls the region list to [region] and taps its row; the
     * list closes and the page shows the region's calling code.
     */
    private fun MainActivity.pickRegion(page: View, region: String, prefix: String) {
        page.findViewById<View>(R.id.phoneRegionButton).performClick()
        // A lambda rather than a value, so each call searches again and sees the dialog appear
        // and, after the tap, go away.
        val dialog = { fragments(supportFragmentManager).filterIsInstance<RegionListDialog>().firstOrNull { it.view != null } }
        idleUntil { dialog()?.isResumed == true }
        val list = dialog()!!.requireView().findViewById<RecyclerView>(R.id.list)
        val adapter = list.adapter as RegionListAdapter
        // the list ends with the current-location section (the device's region) under its title
        list.scrollToPosition(adapter.itemCount - 1)
        // Scrolling only requests a layout; the wait confirms the row is bound. In a list of n
        // items the section title sits at n - 2 and the last row, the device's region, at n - 1.
        idleUntil { list.findViewHolderForAdapterPosition(adapter.itemCount - 2) != null }
        assertTrue(adapter.getItem(adapter.itemCount - 2) is CurrentLocationRoute)
        assertEquals("Current location", list.findViewHolderForAdapterPosition(adapter.itemCount - 2)!!.itemView.findViewById<TextView>(R.id.region_header_title).text.toString())
        // Takes the first row whose RegionRoute has the wanted code; title rows fail the cast and
        // are skipped, and first throws if no row matches, so the region in the list above wins
        // over the same region in the closing section.
        val position = (0 until adapter.itemCount).first { (adapter.getItem(it) as? RegionRoute)?.region?.code == region }
        list.scrollToPosition(position)
        idleUntil { list.findViewHolderForAdapterPosition(position) != null }
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        // The dialog closing shows the pick was accepted; only then is the calling-code label
        // read.
        idleUntil { dialog() == null }
        assertEquals(prefix, page.findViewById<TextView>(R.id.region_code).text.toString())
    }

    /** Settings' tutorial row opens the tutorial after the first run: its end logo shows, and no Skip. */
    @Test
    fun tutorialOpensFromSettingsWithoutSkip() {
        val panel = openSettingsAs("tia@example.com", "Tia")
        panel.settings().findViewById<View>(R.id.infoButtonTutorial).performClick()
        idleUntil { !panel.backStack.isTransitioning && panel.shown<TutorialFragment>() != null }
        val tutorial = panel.shown<TutorialFragment>()!!.requireView()
        // isShown needs the view and all its ancestors visible, so this checks that the end logo
        // is really on screen.
        assertTrue(tutorial.findViewById<View>(R.id.toolbar_logo_end).isShown)
        // Skip must be GONE, taking no space; INVISIBLE would fail this check.
        assertEquals(View.GONE, tutorial.findViewById<View>(R.id.toolbar_skip_button).visibility)
    }

    /**
     * Goes through a flow as a player does: on each page fills the PIN the stand-in last sent, ticks the
     * codes box, picks [region] ([prefix]) in the region list, types [phone], and taps the positive
     * button, until no flow is shown.
     */
    private fun MainActivity.runFlow(phone: String? = null, region: String? = null, prefix: String? = null) {
        // The PIN count before the flow starts, so a PIN page waits only for a PIN sent after this
        // point.
        var pins = server.log.lines.count { it.startsWith("PIN ") }
        // -1 matches no page index, so the first page is taken whatever its index.
        var seen = -1
        while (true) {
            // Ends when no flow is shown or a page with a new index has its view; the changed
            // index keeps the loop from filling the same page twice after tapping positive before
            // the pager has moved on.
            idleUntil { !backStack.isTransitioning && flowPage().let { it == null || it.first != seen && it.second != null } }
            // A null flowPage is the loop's only exit.
            val (index, page) = flowPage() ?: return
            seen = index
            // The wait above made the page non-null; this throws otherwise and lets the lines
            // below use page without a null check.
            page!!
            page.findViewById<PinEntryView>(R.id.pinEditText)?.let { pinView ->
                idleUntil { server.log.lines.count { it.startsWith("PIN ") } > pins }
                // Moves the baseline up, so the next PIN page again waits for a newer PIN instead
                // of reusing this one.
                pins = server.log.lines.count { it.startsWith("PIN ") }
                // The PIN is the second space-separated field of the latest PIN line, so a line of
                // the form "PIN <code> ..." yields <code>.
                pinView.pin = server.log.lines.last { it.startsWith("PIN ") }.split(' ')[1]
            }
            // Pages without the box return null from findViewById, and the click is skipped.
            page.findViewById<Checkbox>(R.id.codesSavedCheckBox)?.performClick()
            // Runs on every page that has a region button once a region is given; prefix must then
            // be given too, or !! throws.
            if (region != null && page.findViewById<View>(R.id.phoneRegionButton) != null) pickRegion(page, region, prefix!!)
            // Text is set on the field directly, with no key events.
            if (phone != null) page.findViewById<EditText>(R.id.phoneEditText)?.setText(phone)
            // Every page is expected to have a positive button; on a page without one this throws
            // a NullPointerException.
            page.findViewById<View>(R.id.positive_button).performClick()
        }
    }

    /**
     * An email change needs a PIN first: the popup's positive button opens the flow, page 0 takes
     * the PIN sent for the identifier change, page 1 takes the new address, and runFlow finishes
     * the rest.
     */
    @Test
    fun changedEmailShowsInSettings() {
        val panel = openSettingsAs("jon@example.com", "Jon")
        assertEquals("jon@example.com", panel.settings().findViewById<TextView>(R.id.contact_detail_label).text.toString())
        panel.settings().findViewById<View>(R.id.change_email_button).performClick()
        idleUntil { panel.dialog("popupDialog") != null }
        panel.dialog("popupDialog")!!.findViewById<View>(R.id.positive_button).performClick()
        idleUntil { panel.flowPage()?.second != null }
        // Uses the last PIN logged for this purpose, so PINs sent for other actions are ignored.
        panel.flowPage()!!.second!!.findViewById<PinEntryView>(R.id.pinEditText).pin = lastPin("account/identifier.change")
        panel.flowPage()!!.second!!.findViewById<View>(R.id.positive_button).performClick()
        // Waits for index 1, so the email field is looked up on the page after the PIN page.
        idleUntil { panel.flowPage()?.first == 1 && panel.flowPage()?.second != null }
        panel.flowPage()!!.second!!.findViewById<EditText>(R.id.emailEditText).setText("jonny@example.com")
        // runFlow starts with seen at -1, so it first taps positive on the email page filled
        // above, then handles any later pages.
        panel.runFlow()
        // the flow ends on the profile; its settings button opens the settings again
        idleUntil { !panel.backStack.isTransitioning && panel.findViewById<View>(R.id.profile_settings_button) != null }
        panel.findViewById<View>(R.id.profile_settings_button).performClick()
        idleUntil { !panel.backStack.isTransitioning && panel.shown<GeneralSettingsFragment>() != null }
        // The reopened settings read the new address, which shows the change reached the profile
        // the screen is built from.
        assertEquals("jonny@example.com", panel.settings().findViewById<TextView>(R.id.contact_detail_label).text.toString())
        // The stored current account holds the new address as well.
        assertEquals("jonny@example.com", SupercellId.sharedServices.persistentAccountStorage.getCurrentAccount()?.email)
    }

    /**
     * Protection is turned on, reset and turned off; the test reads elsaTo as non-null while it is
     * on and null once it is off.
     */
    @Test
    fun protectionTurnsOnResetsAndTurnsOff() {
        val panel = openSettingsAs("kim@example.com", "Kim")
        // A lambda, so each wait reads the profile's latest value.
        val protection = { SupercellId.sharedServices.profile.value?.profile?.elsaTo }
        panel.settings().findViewById<View>(R.id.account_recovery_button).performClick()
        // First activation picks no region; the number typed carries its own calling code.
        panel.runFlow(phone = "+1 650 253 0000")
        idleUntil { protection() != null }
        // reset: the settings' dialog starts the flow again, from a PIN sent to the account's email; the
        // number is typed in the region picked from the list
        val pinsBefore = server.log.lines.count { it.startsWith("PIN ") && it.contains("kim@example.com") }
        panel.settings().findViewById<View>(R.id.account_recovery_button).performClick()
        idleUntil { panel.dialog("popupDialog") != null }
        panel.dialog("popupDialog")!!.findViewById<View>(R.id.reset_button).performClick()
        panel.runFlow(phone = "20 7946 0018", region = "GB", prefix = "+44")
        // The reset is done once the stored number contains the picked region's digits, 44 from
        // GB's prefix "+44".
        idleUntil { protection()?.value?.contains("44") == true }
        assertEquals(pinsBefore + 1, server.log.lines.count { it.startsWith("PIN ") && it.contains("kim@example.com") })
        // deactivate
        panel.settings().findViewById<View>(R.id.account_recovery_button).performClick()
        idleUntil { panel.dialog("popupDialog") != null }
        panel.dialog("popupDialog")!!.findViewById<View>(R.id.deactivate_button).performClick()
        panel.runFlow()
        // Calls refresh on every check and needs its result to be non-null before elsaTo is
        // tested.
        idleUntil { SupercellId.sharedServices.profile.refresh().result() != null && protection() == null }
        assertNull(protection())
    }

    /**
     * A picked picture goes through the whole editor path: source dialog, activity result, crop
     * confirm, the upload popup, then save.
     */
    @Test
    fun galleryPictureIsCroppedUploadedAndShown() {
        val panel = openSettingsAs("lia@example.com", "Lia")
        // The portrait atlas is fetched before the editor opens, so its tiles can be cut from it.
        fetchCdnAssets("portraits.png")
        // Back from the settings returns to the profile, whose image opens the editor.
        panel.handleBackPress()
        idleUntil { !panel.backStack.isTransitioning && panel.shown<ProfileFragment>() != null }
        val picture = File(RuntimeEnvironment.getApplication().cacheDir, "picture.png")
        // A 300 by 200 solid blue PNG is written to the app's cache directory and later returned
        // as the picked file's Uri.
        Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
            .compress(Bitmap.CompressFormat.PNG, 100, picture.outputStream())
        panel.shown<ProfileFragment>()!!.requireView().findViewById<View>(R.id.profile_image).performClick()
        idleUntil { !panel.backStack.isTransitioning && panel.findViewById<View>(R.id.upload_custom_image_button) != null }
        // the editor's portraits are tiles cut from the atlas (a 90-unit cell of its ten columns), not the unknown-user fallback
        val portraits = panel.findViewById<RecyclerView>(R.id.avatar_images)
        // getChildAt(0) is null until the list is laid out, and the drawable may not be a bitmap
        // yet, so every step of the chain is null-checked inside the wait.
        idleUntil { (portraits.getChildAt(0)?.findViewById<ImageView>(R.id.profile_image_list_item)?.drawable as? BitmapDrawable)?.bitmap?.width == 90 }
        panel.findViewById<View>(R.id.upload_custom_image_button).performClick()
        idleUntil { ShadowDialog.getLatestDialog() != null }
        // The latest shadow dialog is the source chooser; its choose option starts the picker
        // activity.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.choose).performClick()
        idleUntil { shadowOf(panel).peekNextStartedActivityForResult() != null }
        val picked = shadowOf(panel).nextStartedActivityForResult
        // Answers the picker with RESULT_OK and the file Uri; passing the started intent back lets
        // Robolectric match it to its request code.
        shadowOf(panel).receiveResult(picked.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        // Requires a height above zero as well as isShown, so the confirm button has been laid out
        // before it is tapped.
        idleUntil { !panel.backStack.isTransitioning && panel.findViewById<View>(R.id.confirm_button)?.let { it.height > 0 && it.isShown } == true }
        panel.findViewById<View>(R.id.confirm_button).performClick()
        // the upload popup closes once the stand-in's review has approved the picture
        idleUntil { panel.supportFragmentManager.findFragmentByTag("popupDialog") is CustomDialogFragment }
        idleUntil { panel.supportFragmentManager.findFragmentByTag("popupDialog") == null && !panel.backStack.isTransitioning && panel.findViewById<View>(R.id.saveButton) != null }
        panel.findViewById<View>(R.id.saveButton).performClick()
        idleUntil { SupercellId.sharedServices.profile.value?.profile?.imageUrl != null }
        val profile = SupercellId.sharedServices.profile.value!!.profile
        // The URL is the server's base URL, "/images/", the image id and ".jpg"; an id abc gives
        // base + "/images/abc.jpg".
        assertEquals(server.baseUrl + "/images/" + profile.imageId + ".jpg", profile.imageUrl)
        // No image is left under review once the review has approved the upload.
        assertNull(profile.underReviewImageId)
    }

    /** The settings' tab strip marks the tapped tab: its title turns black and the one left turns gray. */
    @Test
    fun tappedSettingsTabIsMarked() {
        val panel = openSettingsAs("ora@example.com", "Ora")
        val strip = panel.findViewById<SubPageTabLayout>(R.id.toolbar_tabs)
        // There is no wait between the click and the colour reads, so the colours must change
        // within the click.
        strip.getTabAt(1)!!.view.performClick()
        val titleColor = { index: Int -> strip.getTabAt(index)!!.customView!!.findViewById<TextView>(R.id.tab_title).currentTextColor }
        // Both colours are compared in one list, gray40 for tab 0 and black for tab 1, resolved
        // through ContextCompat against the activity.
        assertEquals(listOf(R.color.gray40, R.color.black).map { ContextCompat.getColor(panel, it) }, listOf(titleColor(0), titleColor(1)))
    }

    /** The settings' head tabs lead back to the profile, on the tapped tab's page. */
    @Test
    fun headGamesTabOpensTheProfileOnItsGamesPage() {
        val panel = openSettingsAs("ned@example.com", "Ned")
        // Child 1 of the head tab bar must land on page index 1 of the profile's tab pager.
        panel.findViewById<ViewGroup>(R.id.head_tab_bar).getChildAt(1).performClick()
        idleUntil { !panel.backStack.isTransitioning && panel.shown<ProfileFragment>() != null }
        assertEquals(1, panel.shown<ProfileFragment>()!!.requireView().findViewById<FlowPager>(R.id.tab_pager).currentItem)
    }

    /** The server refuses an invalid name with its own text; a valid one is then the new name on the profile's head. */
    @Test
    fun changedNameIsCheckedAndShowsOnTheProfile() {
        val panel = openSettingsAs("max@example.com", "Max")
        // A lambda that repeats the rename path: open the popup, type the name, tap continue; the
        // popup is looked up again on each step.
        val rename = { name: String ->
            panel.settings().findViewById<View>(R.id.change_name_button).performClick()
            idleUntil { panel.dialog("popupDialog") != null }
            panel.dialog("popupDialog")!!.findViewById<EditText>(R.id.nickname_edit_text).setText(name)
            panel.dialog("popupDialog")!!.findViewById<View>(R.id.continue_button).performClick()
        }
        rename("Max<>")
        // The refusal shows in a dialog tagged errorDialog, separate from the rename popup.
        idleUntil { panel.dialog("errorDialog") != null }
        assertEquals("Invalid profile name", panel.dialog("errorDialog")!!.findViewById<TextView>(R.id.errorTitleTextView).text.toString())
        panel.dialog("errorDialog")!!.findViewById<View>(R.id.errorOkButton).performClick()
        // After OK both dialogs must be gone, so the rename popup closes along with the error.
        idleUntil { panel.dialog("errorDialog") == null && panel.dialog("popupDialog") == null }
        rename("Maxine")
        idleUntil { SupercellId.sharedServices.profile.value?.profile?.name == "Maxine" }
        panel.handleBackPress()
        idleUntil { !panel.backStack.isTransitioning && panel.shown<ProfileFragment>() != null }
        // The profile head shows the new name once back from the settings.
        assertEquals("Maxine", panel.findViewById<TextView>(R.id.my_nickname).text.toString())
    }
}
