/*
 * Checks the game's glue: init makes the SDK's shared services hold the game's configuration with
 * the game as delegate, and openWindow starts MainActivity carrying an INFO extra.
 */
package com.sellerex.titan

import android.os.Looper
import com.sellerex.id.IdConfiguration
import com.sellerex.id.ui.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The game's calls through the glue: init sets the SDK up with the game as delegate, openWindow presents the panel. */
@RunWith(RobolectricTestRunner::class)
class GameBridgeTest {
    private val config = IdConfiguration("", "dev", "game", "en", "", "", null, null, true, false, false, false, false, false)

    @Test
    fun initSetsUpTheSdkAndOpenWindowPresentsThePanel() {
        // The host activity is built so the panel's start is recorded on it for
        // nextStartedActivity below.
        val host = Robolectric.buildActivity(GameApp::class.java).setup().get()
        val game = TestGame(config)
        game.init(false)
        shadowOf(Looper.getMainLooper()).idle()
        assertSame(game, SupercellId.getInstance())
        // The fully qualified name reaches the SDK class; the class of the same name in this
        // package returns the game from getInstance.
        assertSame(config, com.sellerex.id.SupercellId.sharedServices.configuration)
        // the accounts are the game's own, read through the account adapter
        assertEquals(0, com.sellerex.id.SupercellId.getAccounts().size)

        game.openWindow(null, null)
        // The launch is posted, so the looper is idled before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle()
        val started = shadowOf(host).nextStartedActivity
        assertEquals(MainActivity::class.java.name, started.component!!.className)
        assertTrue(started.hasExtra("INFO"))
    }
}
