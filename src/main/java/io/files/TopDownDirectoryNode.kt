/*
 * Returns the directory first, then its entries one per call in listing order; for a directory
 * holding a and b, calls return the directory, a, b, then null.
 */
package io.files

import java.io.File

class TopDownDirectoryNode(private val walker: WalkIterator, rootDir: File) : DirectoryNode(rootDir) {
    private var rootVisited = false

    private var files: Array<File>? = null

    private var index = 0

    override fun nextFile(): File? {
        val localFiles = files
        if (!rootVisited) {
            rootVisited = true
            return root
        } else if (localFiles != null && index >= localFiles.size) {
            return null
        } else {
            if (localFiles == null) {
                val children = root.listFiles()
                // An unreadable or empty directory ends this node at once.
                if (children == null)
                    return null
                files = children
                if (children.isEmpty())
                    return null
            }
            return files!![index++]
        }
    }
}
