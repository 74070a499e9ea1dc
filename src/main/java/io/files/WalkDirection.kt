/*
 * Two-value order switch for walking a file tree.
 */
package io.files

/** The order of a file tree walk: a directory before its contents (TOP_DOWN) or after them (BOTTOM_UP). */
enum class WalkDirection {
    TOP_DOWN,
    BOTTOM_UP
}
