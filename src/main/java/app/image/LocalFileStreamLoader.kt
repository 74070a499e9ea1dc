/*
 * Opens the owner's localization file for reading, or returns null when no file exists or the path
 * is not a regular file; the caller must close the stream.
 */
package app.image

import java.io.FileInputStream
import java.io.InputStream

class LocalFileStreamLoader internal constructor(
    private val owner: DefaultStringsLoader,
) : () -> InputStream? {
    override fun invoke(): InputStream? {
        val file = owner.localization.getLocalizationFile(owner.fileName)
        return if (file != null && file.isFile) {
            return FileInputStream(file)
        } else {
            null
        }
    }
}
