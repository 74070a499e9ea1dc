/*
 * Offers helpers, static from Java, that overwrite a file with a byte array under two names.
 */
package app.io

import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * Writes downloaded assets and localization files to disk (FileDeleter extends it).
 */
open class FileWriter {

    companion object {
        /** Replaces the content of [file] with [data]; an IOException is passed on. */
        @JvmStatic
        @Throws(IOException::class)
        fun write(file: File, data: ByteArray) {
            // FileOutputStream truncates an existing file, and use closes the stream even when
            // write throws.
            FileOutputStream(file).use { it.write(data) }
        }

        /** The spelling AssetCache uses for [write]. */
        @JvmStatic
        @Throws(IOException::class)
        fun writeBytes(file: File, data: ByteArray) = write(file, data)
    }
}
