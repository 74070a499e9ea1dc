package api

import com.sellerex.id.IdConfiguration
import com.sellerex.id.SupercellId
import java.util.Locale

/**
 * The Accept-Language tag of a locale: its non-empty language and country joined with "-", e.g.
 * "en-US"; Locale("fr", "") gives "fr".
 */
fun Locale.acceptLanguage(): String = listOf(language, country).filter { it.isNotEmpty() }.joinToString("-")

/** The User-Agent of the SDK's requests: "scid/<version> (Android <release>; <app>; <model>)". */
fun IdConfiguration.userAgent(): String =
    "scid/" + SupercellId.versionString +
        " (Android " + android.os.Build.VERSION.RELEASE +
        "; " + app.game +
        "; " + android.os.Build.MODEL + ")"
