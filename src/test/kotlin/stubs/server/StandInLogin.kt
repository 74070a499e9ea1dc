/*
 * Helpers shared by the tests that run against the local backend. They wait on the main looper,
 * read client results, fetch CDN assets and create logged-in accounts. A JUnit rule starts one
 * backend per test class. Everything the SDK's clients deliver goes through the main thread, so
 * every wait runs the looper rather than only sleeping.
 */
package stubs.server

import android.os.Looper
import java.time.Duration
import com.sellerex.id.IdAccount
import com.sellerex.id.SupercellId
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import metrics.MetricsCalculator
import org.junit.rules.ExternalResource
import org.robolectric.Shadows.shadowOf
import app.ui.ApiUrls
import app.event.ClearSupercellIdStorageAction
import com.sellerex.id.IdConfiguration
import com.sellerex.id.ui.MainActivity
import com.sellerex.titan.TestGame
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

/** Runs the main looper, its clock with it, until [done] holds (the clients, stores and screens deliver on the main thread); fails after 30 s. */
fun idleUntil(done: () -> Boolean) {
    // Each wait is bounded by 30 s of wall-clock time, not looper time.
    val end = System.currentTimeMillis() + 30_000
    while (!done()) {
        if (System.currentTimeMillis() > end) throw AssertionError("timed out")
        // Advances the looper's clock by 10 ms and runs what is due, then sleeps 10 ms so work on
        // other threads, such as network calls, can go on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
        Thread.sleep(10)
    }
}

/** Fetches the CDN's assets as present() does and waits for [file]: the caches are cleared first, since this JVM fetched them into an earlier test's folders and holds off another fetch five minutes. */
fun fetchCdnAssets(file: String) {
    // Clearing the storage and lastModified makes preload fetch again instead of relying on what
    // an earlier test fetched.
    ClearSupercellIdStorageAction.invoke()
    SupercellId.sharedServices.assetManifestLoader.lastModified = null
    SupercellId.preload()
    // Done once the file exists in the locale manager's image cache.
    idleUntil { SupercellId.sharedServices.localeManager.imageCache.getFile(file)?.isFile == true }
}

/** Waits for a client call while the main looper runs (the clients report failures on the main thread). */
fun <T> Deferred<T>.result(): T {
    // Completion is polled with the looper running, so await returns at once; the one-second
    // timeout only guards it.
    idleUntil { isCompleted }
    // await rethrows the call's exception if the call failed, so a failing call fails the test
    // here.
    return runBlocking { withTimeout(1_000) { await() } }
}

/** Registers [email] and logs it in through the session's account client, as the register and login pages do, with the PINs from this stand-in's log. */
fun StandInServer.logIn(email: String): IdAccount {
    val auth = SupercellId.sharedServices.authApi
    auth.createAccount(mapOf("lang" to "en", "accept_marketing" to "false", "g-recaptcha-response" to "null", "email" to email)).result()
    // Each confirm reads the newest PIN in the log, so the login PIN is read only after the setup
    // check has made the backend send it.
    auth.confirmCreate(email, log.lastPin(email)!!).result()
    auth.checkSetupAvailableWithEmail(mapOf("lang" to "en", "email" to email, "remember" to "true", "game" to "game", "env" to "dev"), true).result()
    // The login result's type holds the token, and the account id is read from it as TestGame
    // does.
    val scidToken = auth.confirmLogin(email, log.lastPin(email), true).result().type
    return IdAccount(MetricsCalculator.supercellIdFromScidToken(scidToken)!!, email, null, scidToken, null, true)
}

/** Registers and logs in [email] as the login pages do, makes it the session's account under [config], names it and opens the panel. */
fun StandInServer.openPanelAs(config: IdConfiguration, email: String, name: String): MainActivity {
    // The delegate is set up first, since logIn goes through the shared services.
    SupercellId.setupWithDelegate(RuntimeEnvironment.getApplication(), TestGame(config))
    val account = logIn(email)
    // Tells the SDK the account is bound, as a game would, before the account's configuration and
    // name are set.
    SupercellId.accountBound("", account.scidToken, email, true)
    SupercellId.sharedServices.updateConfiguration(account, config)
    SupercellId.sharedServices.friendsApi.setProfile(name = name).result()
    // The panel is built directly, not through openWindow.
    return Robolectric.buildActivity(MainActivity::class.java).setup().get()
}

/** One stand-in per test class, with the client pointed at it: the session picks its hosts once, when it is made. */
class StandInRule : ExternalResource() {
    /**
     * Set in before; reading it earlier throws.
     */
    lateinit var server: StandInServer

    override fun before() {
        server = StandInServer().start()
        System.setProperty(ApiUrls.BACKEND_PROPERTY, server.baseUrl)
    }

    override fun after() {
        // The property is cleared before the stop, so nothing that runs later picks up the stopped
        // backend's address.
        System.clearProperty(ApiUrls.BACKEND_PROPERTY)
        server.stop()
    }
}
