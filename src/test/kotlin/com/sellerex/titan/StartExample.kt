/*
 * Runs the whole start path once against a local backend and leaves its result for a person to
 * look at: the panel's texts on stdout and a PNG of its window. The backend property must be set
 * before the engine's activity and the glue are created, because the client reads its hosts from
 * it. Robolectric only records activities that are started and never launches them. So the panel
 * is built from the intent that GameApp's shadow recorded.
 */
package com.sellerex.titan

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.ui.ApiUrls
import com.sellerex.id.IdConfiguration
import com.sellerex.id.ui.MainActivity
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode
import org.robolectric.annotation.GraphicsMode
import stubs.server.StandInServer
import stubs.server.idleUntil

/**
 * The program's start, as the game engine does it (an example, not a test: it checks nothing).
 * It starts the stand-in backend and points the client at it, creates the engine's activity and the
 * glue with [TestGame] answering its native callbacks, calls `init` and `openWindow(null, null)`,
 * starts the panel the glue asked for, prints the texts the panel shows and writes
 * `target/start-screen.png`. Run it with
 * `mvn -B -ntp test -Dtest=StartExample -Dsurefire.failIfNoSpecifiedTests=false`.
 */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class StartExample {
    @Test
    fun start() {
        val server = StandInServer().start()
        System.setProperty(ApiUrls.BACKEND_PROPERTY, server.baseUrl)
        val host = Robolectric.buildActivity(GameApp::class.java).setup().get()
        val game = TestGame(IdConfiguration("game-token", "dev", "game", "en", "Player", "", null, null, true, false, false, false, false, false))
        game.init(false)
        game.openWindow(null, null)
        // openWindow starts the panel asynchronously, so the main looper runs until the host's
        // shadow has recorded a started activity.
        idleUntil { shadowOf(host).peekNextStartedActivity() != null }
        val panel = Robolectric.buildActivity(MainActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val root = panel.window.decorView
        // Waits for the back stack to end its transition and for some text to show, so the
        // screenshot is not taken mid-animation or before the content arrives.
        idleUntil { !panel.backStack.isTransitioning && shownTexts(root).isNotEmpty() }
        println("The panel shows: " + shownTexts(root).joinToString(" | "))
        // The bitmap takes the decor view's laid-out size, which the w411dp-h891dp qualifier
        // fixes. The NATIVE graphics mode makes draw render real pixels.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val png = File("target/start-screen.png")
        // The quality of 100 has no effect for PNG, which is lossless.
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: " + png.absolutePath)
        // The backend is stopped by hand here, since no rule owns it in this class.
        server.stop()
    }

    /**
     * Collects the trimmed, non-empty texts of the shown TextViews, depth-first in child order. A
     * view that is not shown prunes its whole subtree. For example, a shown layout holding the
     * texts " Play " and "" gives ["Play"].
     */
    private fun shownTexts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.trim()?.takeIf { it.isNotEmpty() })
        view is ViewGroup -> (0 until view.childCount).flatMap { shownTexts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
