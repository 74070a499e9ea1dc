/*
 * Checks text lookup by key: the shipped English fallback, a downloaded language laid over it,
 * change observers, and the mapping of errors to text keys and in-game codes. Every test starts
 * from an SDK set up with the test game; the last one shows an error in the panel's dialog.
 */
package app.image

import api.ApiException
import api.HttpStatusException
import app.ui.ErrorUtil
import com.sellerex.id.IdConfiguration
import com.sellerex.id.SupercellId
import com.sellerex.titan.TestGame
import stubs.server.idleUntil
import android.widget.TextView
import com.sellerex.id.R
import com.sellerex.id.ui.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Texts by key: the shipped English fallback, a downloaded language over it, and errors mapped to their keys. */
@RunWith(RobolectricTestRunner::class)
class TextKeysTest {
    private val config = IdConfiguration("", "dev", "game", "en", "", "", null, null, true, false, false, false, false, false)
    private val game = TestGame(config)

    /**
     * Runs before each test, so the SDK's shared services exist for every test.
     */
    @Before
    fun setUp() {
        SupercellId.setupWithDelegate(RuntimeEnvironment.getApplication(), game)
    }

    @Test
    fun fallbackThenDownloadedLanguage() {
        // A fresh manager, separate from the session's, so the download in this test touches only
        // it.
        val texts = LocalAssetManager(RuntimeEnvironment.getApplication())
        texts.localization.loadStrings(null, "fi")
        // No Finnish download exists yet, so these lookups come from the English fallback, and
        // unknown keys give null.
        idleUntil { texts.localization.activeStrings.isNotEmpty() }
        assertEquals("Invalid pin", texts.getString("api_error_invalid_pin_heading"))
        assertNull(texts.getString("no_such_key"))

        val delivered = mutableListOf<String>()
        // The observer is called with the current text first and again when it changes, which
        // makes two deliveries.
        texts.observeString("api_error_invalid_pin_heading", delivered::add)
        // Saves a downloaded language in the format "key" = "value"; that one line becomes the
        // Finnish text.
        texts.localization.saveLocalization("fi", "\"api_error_invalid_pin_heading\" = \"Väärä PIN\";\n".toByteArray())
        idleUntil { delivered.size == 2 }
        assertEquals(listOf("Invalid pin", "Väärä PIN"), delivered)
        assertEquals("Väärä PIN", texts.getString("api_error_invalid_pin_heading"))
        // The English text stays readable after the download.
        assertEquals("Invalid pin", texts.getEnglishString("api_error_invalid_pin_heading"))
        // keys the download lacks still come from the fallback
        assertEquals("Something went wrong", texts.getString("api_error_generic_heading"))
    }

    @Test
    fun errorsMapToTheirTextKeys() {
        val texts = SupercellId.sharedServices.localeManager
        idleUntil { texts.getString("api_error_generic_heading") != null }

        // A known error code maps to keys built from its name.
        val known = ErrorUtil.toNormalizedError(ApiException("invalid_pin"))
        assertEquals("api_error_invalid_pin_heading", known.titleKey)
        assertEquals("api_error_invalid_pin_btn", known.buttonKey)

        // An unknown code falls back to the generic keys and passes the raw code through as its
        // in-game key.
        val unknown = ErrorUtil.toNormalizedError(ApiException("no_such_error"))
        assertEquals("api_error_generic_heading", unknown.titleKey)
        assertEquals("api_error_generic_description", unknown.textKey)
        assertEquals("no_such_error", unknown.ingameKey)

        // An HTTP status maps to the server keys, with the status as the error_code replacement
        // and in-game key server_503.
        val server = ErrorUtil.toNormalizedError(HttpStatusException("down", 503))
        assertEquals("api_error_server_heading", server.titleKey)
        assertEquals("error_code" to "503", server.textReplacement)
        assertEquals("server_503", server.ingameKey)
    }

    /** The panel shows an error as the error dialog, with the texts of the error's keys. */
    @Test
    fun panelShowsAnErrorWithItsTexts() {
        // Waits for the session's texts before building the panel, so the title can be checked
        // against its English text.
        idleUntil { SupercellId.sharedServices.localeManager.getString("api_error_invalid_pin_heading") != null }
        val panel = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        panel.showErrorForException(ApiException("invalid_pin"), null)
        idleUntil {
            val title = panel.supportFragmentManager.findFragmentByTag("errorDialog")?.view?.findViewById<TextView>(R.id.errorTitleTextView)
            title?.text?.toString() == "Invalid pin"
        }
    }
}
