/*
 * Maps a locale to layout direction 0 (left-to-right) or 1 (right-to-left), with a fallback for
 * platforms before API 17.
 */
package app.support3;

import android.os.Build;
import android.text.TextUtils;

import java.util.Locale;

public final class LocaleLayouts {
    public static final Locale EMPTY_LOCALE = new Locale("", "");

    public static int getLayoutDirection(Locale locale) {
        if (Build.VERSION.SDK_INT >= 17) {
            return TextUtils.getLayoutDirectionFromLocale(locale);
        }

        if (locale == null || locale.equals(EMPTY_LOCALE)) {
            return 0;
        }

        String script = LocaleScripts.getScript(locale);
        if (script == null) {
            // Without a script, the first character of the locale's own display name decides; bidi
            // classes 1 and 2 are the right-to-left ones.
            byte directionality = Character.getDirectionality(locale.getDisplayName(locale).charAt(0));
            return directionality == 1 || directionality == 2 ? 1 : 0;
        }

        return !script.equalsIgnoreCase("Arab") && !script.equalsIgnoreCase("Hebr") ? 0 : 1;
    }
}
