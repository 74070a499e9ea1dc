/*
 * Base for walk nodes rooted at a directory, not a single file.
 */
package io.files

import java.io.File

abstract class DirectoryNode(rootDir: File) : WalkNode(rootDir)
