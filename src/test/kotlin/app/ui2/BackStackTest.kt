/*
 * Checks the panel's back stack on a real MainActivity under Robolectric: pushing the register
 * entry detaches the screen below and grows the stack to two, and back removes it and shows the
 * first again. Each test first sets the SDK up with a TestGame delegate over a shared
 * configuration.
 */
package app.ui2

import android.os.Looper
import com.sellerex.id.IdConfiguration
import com.sellerex.id.SupercellId
import com.sellerex.id.ui.MainActivity
import com.sellerex.titan.TestGame
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.server.idleUntil

/** The panel's back stack: a pushed screen is shown, back returns to the one below it. */
@RunWith(RobolectricTestRunner::class)
class BackStackTest {
    private val config = IdConfiguration("", "dev", "game", "en", "", "", null, null, true, false, false, false, false, false)

    /**
     * Runs before each test, so the activity is built with the SDK already set up.
     */
    @Before
    fun setUp() {
        SupercellId.setupWithDelegate(RuntimeEnvironment.getApplication(), TestGame(config))
    }

    @Test
    fun pushShowsTheScreenAndBackReturns() {
        val panel = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Idling lets the first screen's fragment transaction commit before it is looked up by
        // tag.
        shadowOf(Looper.getMainLooper()).idle()
        // last() is the top of the stack; with one entry it is also the bottom.
        val bottom = panel.backStackEntries.last()
        assertNotNull(panel.supportFragmentManager.findFragmentByTag(bottom.getFragmentName()))

        val register = MainActivity.createRegisterEntry(null)
        panel.navigateTo(register)
        val below = panel.supportFragmentManager.findFragmentByTag(bottom.getFragmentName())!!
        // The lower screen is detached, not removed, so it stays findable by tag below; the wait
        // also requires the transition to have ended.
        idleUntil { !panel.backStack.isTransitioning && below.isDetached }
        assertEquals(2, panel.backStackSize)
        assertSame(register, panel.backStackEntries.last())
        assertNotNull(panel.supportFragmentManager.findFragmentByTag(register.getFragmentName()))

        panel.handleBackPress()
        // Back removes the register fragment from the manager entirely, so its tag lookup turns
        // null.
        idleUntil { !panel.backStack.isTransitioning && panel.supportFragmentManager.findFragmentByTag(register.getFragmentName()) == null }
        assertEquals(1, panel.backStackSize)
        assertSame(bottom, panel.backStackEntries.last())
        val shown = panel.supportFragmentManager.findFragmentByTag(bottom.getFragmentName())!!
        // The bottom screen is added and attached again, not recreated under a new tag.
        assertTrue(shown.isAdded && !shown.isDetached)
    }
}
