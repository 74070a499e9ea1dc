/*
 * One level of a walk, giving one file per call until null.
 */
package io.files

import java.io.File

abstract class WalkNode(val root: File) {
    abstract fun nextFile(): File?
}
