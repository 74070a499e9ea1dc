/*
 * Walks one directory's entries in listing order and returns the directory itself only after them,
 * so a walk reports contents before their parent.
 */
package io.files

import java.io.File

class BottomUpDirectoryNode(private val walker: WalkIterator, rootDir: File) : DirectoryNode(rootDir) {
    private var rootVisited = false

    private var files: Array<File>? = null

    private var index = 0

    private var filesListed: Boolean = false

    override fun nextFile(): File? {
        // Lists only once; a failed listing is remembered, so later calls go straight to the root.
        if (!filesListed && files == null) {
            files = root.listFiles()
            if (files == null) {
                filesListed = true
            }
        }
        if (files?.getOrNull(index) != null) {
            return files?.getOrNull(index++)
        } else if (!rootVisited) {
            rootVisited = true
            return root
        } else {
            return null
        }
    }
}
