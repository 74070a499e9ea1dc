/*
 * Input filter that refuses any inserted text containing a character at or above U+0080, so fields
 * using it accept only ASCII.
 */
package app.bridge;

import android.text.InputFilter;
import android.text.Spanned;

public final class AsciiOnlyInputFilter implements InputFilter {

    @Override
    public final CharSequence filter(CharSequence source, int start, int end,
                                     Spanned dest, int dstart, int dend) {
        int i = start;
        while (i < end) {
            if (source.charAt(i++) >= '\u0080')
                return "";
        }
        // Returning null keeps the insert as typed; deletions always pass, because start equals
        // end and the loop never runs.
        return null;
    }
}
