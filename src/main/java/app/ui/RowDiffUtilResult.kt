package app.ui

import androidx.recyclerview.widget.DiffUtil

/**
 * Keeps both row lists together with the result computed from them.
 */
data class RowDiffUtilResult(
    val oldRows: List<Overlappable>,
    val newRows: List<Overlappable>,
    val result: DiffUtil.DiffResult
) {
    /** The name DataUpdateFunction reads [newRows] under. */
    val rows: List<Overlappable>
        get() = newRows
}
