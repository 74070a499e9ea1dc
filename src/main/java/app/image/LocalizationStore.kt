package app.image

import android.content.Context
import api.CallbackLambda
import app.files.FileWriter
import app.ui.PromiseHolder
import app.ui.launchAsync
import app.ui2.ResultHandler
import java.io.ByteArrayInputStream
import java.io.File
import java.io.IOException
import java.io.InputStream

/**
 * Stores downloaded localization files and loads their strings.
 */
class LocalizationStore
/**
 * Creates an instance of [LocalizationStore].
 *
 * @param context the Context instance.
 */
(val context: Context) {

    val localizations = LinkedHashMap<String, MutableSet<(String) -> Unit>>()
    var currentLanguage: String? = null

    @Volatile
    var cachedStrings = emptyMap<String, String>()
    @Volatile
    var activeStrings = emptyMap<String, String>()
    val loader = PromiseHolder<UpdateLanguageResult>({ ResultHandler(this, 1).invoke(it) }, {})

    // The path is <cache>/supercellid/Localizations/<language>/SupercellID.strings; null when the
    // cache directory is unavailable.
    fun getLocalizationFile(language: String): File? {
        val directory = context.cacheDir
        val dir = if (directory != null) File(directory, "supercellid") else null
        return if (dir != null) File(dir, "Localizations/$language/SupercellID.strings") else null
    }

    @Throws(IOException::class)
    fun saveLocalization(language: String, data: ByteArray): Boolean {
        val file = getLocalizationFile(language) ?: return false
        val parentFile = file.parentFile
        // An existing directory is accepted; false is returned without writing when it can neither
        // be found nor created.
        if (parentFile == null || !(parentFile.isDirectory || parentFile.mkdirs())) {
            return false // could not create directory
        }
        try {
            FileWriter.write(file, data)
        } catch (e: IOException) {
            // A failed write removes the partial file, then rethrows so the caller sees the error.
            file.delete()
            throw e
        } finally {
            // Runs even when writing failed, so the new strings are loaded from memory whether or
            // not they were saved to disk.
            loadStrings(ByteArrayInputStream(data), language)
        }
        return true // success
    }

    /**
     * Loads the strings of [language] from [data]; the cached strings are
     * cleared when the language changes.
     */
    fun loadStrings(data: InputStream?, language: String) {

        // Cached strings are kept while the language stays the same.
        if (language != currentLanguage) {
            currentLanguage = language
            cachedStrings = emptyMap()
        }

        loader.attach(launchAsync(DefaultStringsLoader(this, data, language)))
    }


    /**
     * The strings of the current language (the name LocalAssetManager reads); [activeStrings]
     * holds the shipped English fallback.
     */
    val translatedStrings: Map<String, String>
        get() = cachedStrings

    /** Callbacks waiting for a key's translation (the name LocalAssetManager reads). */
    val observers: MutableMap<String, MutableSet<(String) -> Unit>>
        get() = localizations

    /** Loads [language]'s strings, from [data] or else from the downloaded file. */
    fun update(data: InputStream?, language: String) = loadStrings(data, language)

    companion object {
        /**
         * Matches lines like "key" = "value"; where the key is non-empty and the value may be
         * empty.
         */
        val ENTRY_PATTERN = Regex("\"(.+)\" = \"(.*)\";")
    }
}
