/*
 * Result of a language load: the default English table and the language table, which is null when
 * no source was found.
 */
package app.image

data class UpdateLanguageResult(
    val defaultEnglishCache: Map<String, String>,
    val cache: Map<String, String>?
)
