/*
 * Exercises account sharing over ordered broadcasts with the GetSharedData action. In the first
 * test the app answers a request. The sibling is installed and whitelisted, an account is saved to
 * AccountStore, and a PendingIntent created by either the sibling or a stranger carries the reply.
 * In the second test the app asks. A high-priority receiver plays the sibling, holds the broadcast
 * with goAsync and replies once an account is logged in on the server. The profile selector must
 * then list that account.
 */
package app.event

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.content.pm.SigningInfo
import app.bridge.SupercellIdAccountAdapter
import app.profileselector.ProfileRow
import app.profileselector.ProfileSelectorFragment
import app.ui.AccountStore
import com.sellerex.id.IdAccount
import com.sellerex.id.IdConfiguration
import com.sellerex.id.SupercellId
import com.sellerex.id.ui.MainActivity
import com.sellerex.titan.TestGame
import java.security.MessageDigest
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ConscryptMode
import org.robolectric.util.ReflectionHelpers
import stubs.server.StandInRule
import stubs.server.idleUntil
import stubs.server.logIn

/** Accounts shared with sibling games: a whitelisted, validly signed sibling gets the remembered accounts, and the accounts siblings answer with show in the profile selector. */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class SharedAccountsTest {
    private val app = RuntimeEnvironment.getApplication()
    private val sibling = "com.example.sibling"

    companion object {
        @ClassRule @JvmField val standIn = StandInRule()
    }

    /** Installs the sibling, signed with a certificate that the whitelist names. */
    private fun installWhitelistedSibling() {
        val certificate = Signature(byteArrayOf(1, 2, 3, 4))
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = sibling
            signingInfo = ReflectionHelpers.callConstructor(SigningInfo::class.java)
            shadowOf(signingInfo).setSignatures(arrayOf(certificate))
        })
        // The fingerprint is computed from the certificate rather than written out, so it always
        // matches the installed signature.
        val fingerprint = with(PackageSignatureChecker) { MessageDigest.getInstance("SHA-256").digest(certificate.toByteArray()).toHexString() }
        // The whitelist maps the sibling's package name to its certificate fingerprint.
        WhitelistManager.getInstance(app).applyWhitelist(JSONObject().put(sibling, fingerprint), true)
    }

    @Test
    fun siblingRequestGetsTheRememberedAccounts() {
        installWhitelistedSibling()
        val remembered = IdAccount("scid-ann", "ann@example.com", null, "token-ann", null, true)
        // Saved under "dev", the same environment named in the requested key SCID_dev_accounts.
        AccountStore(app, "dev").saveAccounts(listOf(remembered))
        // what the sibling's request (made by [creator]) is answered with
        fun ask(creator: String): String {
            var answer: String? = null
            // Each creator gets its own action, so one ask's receiver never hears the other's
            // answer.
            val action = "sibling.ANSWER.$creator"
            app.registerReceiver(object : BroadcastReceiver() {
                // A missing extra is recorded as empty, so the wait ends even when no accounts are
                // sent.
                override fun onReceive(context: Context, intent: Intent) { answer = intent.getStringExtra("result") ?: "" }
            }, IntentFilter(action), Context.RECEIVER_EXPORTED)
            // FLAG_MUTABLE lets the responder add the result extra to the intent it sends back.
            val sender = PendingIntent.getBroadcast(app, 0, Intent(action), PendingIntent.FLAG_MUTABLE)
            // Only the creator package differs between the two asks, so it alone decides between
            // the account list and the empty answer.
            shadowOf(sender).setCreatorPackage(creator)
            app.sendOrderedBroadcast(Intent("com.sellerex.id.GetSharedData").setPackage(app.packageName)
                .putExtra("sender", sender).putExtra("key", "SCID_dev_accounts"), null)
            idleUntil { answer != null }
            return answer!!
        }
        // The answer is a JSON array of accounts, and its first entry must be the remembered one.
        assertEquals("scid-ann", JSONArray(ask(sibling)).getJSONObject(0).let { IdAccount(it).supercellId })
        // A creator that is neither installed nor whitelisted gets an empty answer.
        assertEquals("", ask("com.example.stranger"))
    }

    @Test
    fun accountsASiblingAnswersWithShowInTheSelector() {
        installWhitelistedSibling()
        // sharing is on: in the configuration a previous run stored, and on the service
        app.getSharedPreferences("MyPreferences", 0).edit().putString("storedConfiguration", """{"ssoLogin":true}""").commit()
        standIn.server.cdn.conf.put("ssoLogin", true)
        // a new install of the game (no game account yet); the sibling takes the session's request
        // and answers once its player has logged in (to an account connected to this game)
        var request: Pair<PendingIntent, BroadcastReceiver.PendingResult>? = null
        app.registerReceiver(object : BroadcastReceiver() {
            // goAsync keeps the ordered broadcast pending after onReceive returns, so the test can
            // reply later.
            override fun onReceive(context: Context, intent: Intent) { request = intent.getParcelableExtra<PendingIntent>("sender")!! to goAsync() }
        }, IntentFilter("com.sellerex.id.GetSharedData").apply { priority = 999 }, Context.RECEIVER_EXPORTED)
        val config = IdConfiguration("", "dev", "game", "en", "", "", null, null, true, false, false, false, false, false)
        val game = TestGame(config)
        // The game has no account yet. After setup the test waits for the request this receiver
        // catches.
        SupercellId.setupWithDelegate(app, game, SupercellIdAccountAdapter(game))
        val account = standIn.server.logIn("sis@example.com")
        idleUntil { request != null }
        // The reply goes through the requester's PendingIntent, with the result extra holding a
        // JSON array of the logged-in account.
        request!!.first.send(app, 0, Intent().putExtra("result", JSONArray().put(account.toJsonObject()).toString()))
        // Ends the broadcast that goAsync held open.
        request!!.second.finish()
        // The shared accounts fill in asynchronously after the reply arrives.
        idleUntil { SupercellId.sharedServices.getSharedAccounts().isNotEmpty() }

        val panel = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val entry = panel.backStackEntries.first()
        // With a shared account and no game account, the panel must open on the profile selector.
        assertEquals(ProfileSelectorFragment.BackStackEntry::class.java, entry.javaClass)
        val selector = { panel.supportFragmentManager.findFragmentByTag(entry.getFragmentName()) as ProfileSelectorFragment? }
        // The selector's rows load later, and a ProfileRow with the logged-in account's scid must
        // appear among them.
        idleUntil { selector()?.profiles.orEmpty().any { it is ProfileRow && it.scid == account.supercellId } }
    }
}
