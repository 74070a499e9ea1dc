/*
 * Calls the four help entry points of HelpshiftTitan one after another against a running GameApp.
 * Each call must start HSMainActivity, which the manifest declares, with extras naming its service
 * mode and help center mode. A section or single-FAQ call must also carry its id. Each started
 * intent is then built into that activity, whose text1 view must contain every non-null expected
 * value. Started intents are consumed one per call, so each call's intent is read before the next
 * call runs.
 */
package com.sellerex.titan

import android.widget.TextView
import com.helpshift.activities.HSMainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.idleUntil

/** The game's help calls (HelpshiftTitan) open the support desk's screen host with their mode and ids. */
@RunWith(RobolectricTestRunner::class)
class SupportDeskTest {
    @Test
    fun helpCallsOpenTheSupportHostWithTheirMode() {
        val game = Robolectric.buildActivity(GameApp::class.java).setup().get()
        // HelpshiftTitan is started once, before any of the show calls below.
        HelpshiftTitan.start("key", "localhost", "app")
        // each call, and the service mode, help center mode and id its screen is asked for
        val calls = listOf<Pair<() -> Unit, List<String?>>>(
            { HelpshiftTitan.showFAQ() } to listOf("HELP_CENTER_SERVICE_FLAG", "APP_MAIN_PAGE", null),
            { HelpshiftTitan.showConversation() } to listOf("WEBCHAT_SERVICE_FLAG", null, null),
            { HelpshiftTitan.showFAQSection("12") } to listOf("HELP_CENTER_SERVICE_FLAG", "FAQ_SECTION", "12"),
            { HelpshiftTitan.showSingleFAQ("34") } to listOf("HELP_CENTER_SERVICE_FLAG", "SINGLE_FAQ", "34"))
        for ((call, mode) in calls) {
            call()
            // The show calls may start their activity after a turn of the main looper, so the test
            // waits for it instead of reading at once.
            idleUntil { shadowOf(game).peekNextStartedActivity() != null }
            val started = shadowOf(game).nextStartedActivity
            assertEquals(HSMainActivity::class.java.name, started.component!!.className)
            assertNotNull("declared in the manifest", game.packageManager.resolveActivity(started, 0))
            // A mode sets at most one of the two id extras; with neither set the id is null, which
            // matches the null third entry.
            val id = started.getStringExtra("FAQ_SECTION_ID") ?: started.getStringExtra("SINGLE_FAQ_PUBLISH_ID")
            assertEquals(mode, listOf(started.getStringExtra("SERVICE_MODE"), started.getStringExtra("HELPCENTER_MODE"), id))
            val shown = Robolectric.buildActivity(HSMainActivity::class.java, started).setup().get()
                .findViewById<TextView>(android.R.id.text1).text.toString()
            // The shown text is the failure message, so a mismatch prints what the screen actually
            // showed.
            assertTrue(shown, mode.filterNotNull().all { it in shown })
        }
    }
}
