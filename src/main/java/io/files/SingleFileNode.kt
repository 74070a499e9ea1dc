/*
 * Walk node for a plain-file root: yields it once, then null.
 */
package io.files

import java.io.File

class SingleFileNode(rootFile: File) : WalkNode(rootFile) {
    private var visited = false

    override fun nextFile(): File? {
        if (visited) return null
        else {
            visited = true
            return root
        }
    }
}
