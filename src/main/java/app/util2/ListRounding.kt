package app.util2

import app.ui.Overlappable

// Top-level spellings of the ListUtils helpers, as the Kotlin adapters import them.

/** Whether the row at [position] of [list] gets rounded top corners. */
fun shouldRoundTopCorners(position: Int, list: List<*>): Boolean = ListUtils.shouldRoundTopCorners(position, list)

/** Whether the row at [position] of [list] gets rounded bottom corners. */
fun shouldRoundBottomCorners(position: Int, list: List<*>): Boolean = ListUtils.shouldRoundBottomCorners(position, list)

/** The lists in order; every list after the first gets [overlappable] appended. */
@Suppress("UNCHECKED_CAST")
fun flattenAndMerge(overlappable: Overlappable, lists: List<List<Overlappable>>): ArrayList<Overlappable> =
        ListUtils.flattenAndMerge(overlappable, ArrayList(lists)) as ArrayList<Overlappable>
