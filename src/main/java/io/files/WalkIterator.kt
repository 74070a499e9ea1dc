/*
 * Turns a FileTreeWalk into a lazy file iterator by keeping a stack of nodes, one per open
 * directory, and asking the top one for its next file. Subdirectories get a new node pushed; a
 * node's own root, plain files and anything at the depth limit are emitted; spent nodes are
 * popped.
 */
package io.files

import java.io.File
import java.util.ArrayDeque

class WalkIterator(private val walk: FileTreeWalk) : AbstractIterator<File>() {
    private val stack = ArrayDeque<WalkNode>()

    init {
        if (walk.root.isDirectory) {
            stack.push(createNode(walk.root))
        } else if (walk.root.isFile) {
            stack.push(SingleFileNode(walk.root))
        } else {
            // A root that is neither directory nor file gives an empty walk.
            done()
        }
    }

    private fun createNode(file: File): DirectoryNode =
        when (walk.direction) {
            WalkDirection.TOP_DOWN -> TopDownDirectoryNode(this, file)
            WalkDirection.BOTTOM_UP -> BottomUpDirectoryNode(this, file)
        }

    override fun computeNext() {
        var rootFile: File? = null

        while (true) {
            val last = stack.peek() ?: break
            val file = last.nextFile()

            if (file == null) {
                stack.pop()
            } else {
                // Bottom up, root R holding directory D with file f emits f, D, then R.
                if (file == last.root || !file.isDirectory || stack.size >= walk.maxDepth) {
                    rootFile = file
                    break
                } else {
                    stack.push(createNode(file))
                }
            }
        }

        if (rootFile != null) {
            setNext(rootFile)
        } else
            done()
    }
}
