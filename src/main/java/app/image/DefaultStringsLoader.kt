/*
 * Builds the string tables for a language update: a default table and an optional language table.
 * The default is the store's active strings, or the bundled defaultEnglish.strings asset when none
 * are loaded. The language table comes from the given stream, or else from the localization file
 * that LocalFileStreamLoader opens for fileName. The language table is null when neither exists.
 */
package app.image

import androidx.fragment.app.p1_2
import java.io.InputStream

class DefaultStringsLoader internal constructor(
    internal val localization: LocalizationStore,
    private val stream: InputStream?,
    val fileName: String,
) : () -> UpdateLanguageResult {
    override fun invoke(): UpdateLanguageResult {
        val defaultCache =
            localization.activeStrings.ifEmpty {
                localization.context.resources.assets.open("defaultEnglish.strings").use {
                    p1_2.b(it)
                }
            }
        val languageCache = run {
            val s = this.stream
            (s ?: run {
                LocalFileStreamLoader(this).invoke()
            })?.let {
                // use closes the stream after parsing, whether it was passed in or opened from the
                // file.
                it.use {
                    p1_2.b(it)
                }
            }
        }
        return UpdateLanguageResult(defaultCache, languageCache)
    }
}
