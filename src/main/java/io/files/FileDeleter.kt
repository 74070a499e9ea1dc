/*
 * Deletes a file tree, children before parents.
 */
package io.files

import app.io.FileWriter
import java.io.File

open class FileDeleter : FileWriter() {

    companion object {

        @JvmStatic
        fun deleteRecursively(file: File): Unit {
            // delete runs before res is read, so a failure never skips later entries; an entry
            // already gone counts as success.
            FileTreeWalk(file).fold(true) { res, it -> (it.delete() || !it.exists()) && res }
        }
    }
}
