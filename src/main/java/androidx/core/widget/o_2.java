/*
 * String and JSON predicates for callers that need a yes or no: blank checks, empty-array checks
 * and a parse test that tries a JSON object first and then an array.
 */
package androidx.core.widget;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The support desk glue's string and JSON checks. The other members callers once reached under
 * this name are library calls: ImageViewCompat.setImageTintList, kotlinx.coroutines delay and
 * Grouping.eachCount.
 */
public final class o_2 {
    private o_2() {
    }

    /** True for null, "" and blank text. */
    public static boolean e(String text) {
        // trim removes leading and trailing whitespace, so text of only spaces and newlines counts
        // as blank.
        return text == null || text.trim().isEmpty();
    }

    /** True for null and for an array with no elements. */
    public static boolean g(JSONArray array) {
        return array == null || array.length() == 0;
    }

    /** True for text that is not blank and reads as JSON (an object or an array). */
    public static boolean h(String text) {
        // Checking for blank first avoids two failing parses on text made only of spaces.
        return !e(text) && i(text);
    }

    /** True when text reads as a JSON object or a JSON array. */
    public static boolean i(String text) {
        if (text == null) {
            return false;
        }
        // The parsed object is thrown away; only whether JSONObject accepts the text matters.
        try {
            new JSONObject(text);
            return true;
        } catch (JSONException notAnObject) {
            // Text that is not an object, such as [1,2], is tried as an array; a bare number such
            // as 42 fails both and gives false.
            try {
                new JSONArray(text);
                return true;
            } catch (JSONException notAnArray) {
                return false;
            }
        }
    }
}
