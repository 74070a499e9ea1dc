/*
 * Reads a localization stream line by line. Each line that LocalizationStore's entry pattern
 * matches gives its first group as the key and its second as the value, with backslash escapes in
 * the value resolved first.
 */
package androidx.fragment.app

import app.image.LocalizationStore
import java.io.InputStream

/**
 * Reads the app's localization files.
 */
object p1_2 {

    /**
     * The entries of a .strings file (UTF-8, one `"key" = "value";` a line) as key to value; lines
     * that are no entry are skipped, a repeated key keeps its last value, and the escapes \n, \"
     * and \\ in values are resolved.
     */
    @JvmStatic
    fun b(stream: InputStream): Map<String, String> {
        // LinkedHashMap keeps keys in file order; a later line with the same key replaces the
        // value but keeps the first position.
        val strings = LinkedHashMap<String, String>()
        // forEachLine reads to the end and then closes the reader, and the stream with it.
        stream.bufferedReader(Charsets.UTF_8).forEachLine { line ->
            LocalizationStore.ENTRY_PATTERN.find(line)?.let { match ->
                strings[match.groupValues[1]] = unescape(match.groupValues[2])
            }
        }
        return strings
    }

    private fun unescape(value: String): String {
        // Values without a backslash skip the scan and are returned as they are.
        if ('\\' !in value) return value
        val text = StringBuilder(value.length)
        var i = 0
        while (i < value.length) {
            val c = value[i]
            // A trailing lone backslash has no character after it, so it is kept as it is.
            if (c == '\\' && i + 1 < value.length) {
                // Only n is translated; any other escaped character stands for itself, so a
                // backslash before t gives a plain t.
                when (val next = value[i + 1]) {
                    'n' -> text.append('\n')
                    else -> text.append(next)
                }
                // Both characters are consumed, so two backslashes in a row give one.
                i += 2
            } else {
                text.append(c)
                i++
            }
        }
        return text.toString()
    }
}
