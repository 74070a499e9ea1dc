/*
 * Exposes the corner-rounding rules of ListUtils for list rows as top-level functions and List
 * extensions. Every form delegates to the same two ListUtils checks, so a caller gets the same
 * answer whichever name it imports.
 */
package app.list

import app.util2.ListUtils

// The corner rules of ListUtils under the names the in-game friends list imports.

/** The first row, or a row not preceded by a divider row, gets rounded top corners. */
fun roundTopCorners(position: Int, rows: List<*>): Boolean = ListUtils.shouldRoundTopCorners(position, rows)

/** The last row, or a row not followed by a divider row, gets rounded bottom corners. */
fun roundBottomCorners(position: Int, rows: List<*>): Boolean = ListUtils.shouldRoundBottomCorners(position, rows)

/** [roundTopCorners] under the name the public profile's friends list imports. */
fun shouldRoundTopCorners(position: Int, rows: List<*>): Boolean = roundTopCorners(position, rows)

/** [roundBottomCorners] under the name the public profile's friends list imports. */
fun shouldRoundBottomCorners(position: Int, rows: List<*>): Boolean = roundBottomCorners(position, rows)

/** The extension forms the in-game invite list calls. */
fun List<*>.shouldRoundTopCorners(position: Int): Boolean = roundTopCorners(position, this)

/**
 * Extension form of the bottom-corner check: the receiver list is handed to ListUtils as the rows.
 */
fun List<*>.shouldRoundBottomCorners(position: Int): Boolean = roundBottomCorners(position, this)
