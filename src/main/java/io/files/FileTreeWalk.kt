/*
 * Files under root, bottom up with no depth limit; each iteration starts a fresh WalkIterator.
 */
package io.files

import java.io.File

public class FileTreeWalk(val root: File) : Sequence<File> {
    val direction: WalkDirection = WalkDirection.BOTTOM_UP
    val maxDepth: Int = Int.MAX_VALUE

    override fun iterator(): Iterator<File> {
        return WalkIterator(this)
    }
}
