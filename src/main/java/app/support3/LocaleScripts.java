/*
 * Converts a Java locale to an ICU locale, fills in the likely subtags and returns the resulting
 * script code.
 */
package app.support3;

import android.icu.util.ULocale;

import java.util.Locale;

/** The script a locale is most likely written in (e.g. "Arab" for "ar"). */
final class LocaleScripts {
    private LocaleScripts() {
    }

    /** Null when the locale names no script and none is likely for it. */
    static String getScript(Locale locale) {
        // An explicit script is kept, e.g. sr-Latn stays Latn; ICU returns an empty script when
        // none can be inferred.
        String script = ULocale.addLikelySubtags(ULocale.forLocale(locale)).getScript();
        return script.isEmpty() ? null : script;
    }
}
