/*
 * Declares a single three-argument predicate used to filter files.
 */
package app.io

import java.io.File

/**
 * A filter over files, given the folder, the file and a scratch file. ListUtils implements it.
 */
interface FileAcceptor {
    fun accept(dir: Any?, name: File?, sourceCodeBuffer: File?): Boolean
}
