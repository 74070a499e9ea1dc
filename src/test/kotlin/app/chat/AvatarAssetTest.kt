/*
 * Follows one avatar asset from the CDN to the game. The activity is built first, then
 * TestGame.init starts the SDK. preload then fills the locale manager's image cache, and
 * requestImageDataForAvatarString hands the game pixel data, which TestGame records as a text
 * call.
 */
package app.chat

import com.sellerex.id.IdConfiguration
import com.sellerex.id.SupercellId
import com.sellerex.titan.GameApp
import com.sellerex.titan.TestGame
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.ConscryptMode
import stubs.server.StandInRule
import stubs.server.idleUntil

/**
 * The assets of the CDN on a game's first start (a class of its own: the SDK keeps its session, and
 * with it the assets it has fetched, for the life of the process).
 */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class AvatarAssetTest {
    /**
     * Unlike the api tests, this configuration carries a game token and an in-game name.
     */
    private val config = IdConfiguration("game-token", "dev", "game", "en", "Gus in game", "", null, null, true, false, false, false, false, false)

    companion object {
        // A class rule must be a static field, hence @JvmField in the companion. The server then
        // lasts for the whole class.
        @ClassRule @JvmField val standIn = StandInRule()
    }

    /** Once the game preloads, a named avatar asset of the CDN reaches the game as pixels. */
    @Test
    fun avatarAssetReachesTheGameAsPixels() {
        Robolectric.buildActivity(GameApp::class.java).setup()
        val game = TestGame(config)
        game.init(false)
        // init starts the SDK asynchronously, so preload waits until it reports initialized.
        idleUntil { SupercellId.isInitialized }
        game.preload()
        // The image is requested only once the asset's file exists in the cache.
        idleUntil { SupercellId.sharedServices.localeManager.imageCache.getFile("unknown_user.png")?.isFile == true }
        game.requestImageDataForAvatarString("unknown_user.png")
        idleUntil { game.calls.any { it.startsWith("avatarImageData") } }
        // The recorded call names the asset, its size and its byte count: 64 by 64 pixels at 4
        // bytes each gives 16384.
        assertEquals("avatarImageData:unknown_user.png 64x64 16384", game.calls.first { it.startsWith("avatarImageData") })
    }
}
