package com.sellerex.id.view

import android.text.Layout

// True if any line except the last one ends with a character other than a space
fun Layout.hasUnspacedLineEnd(): Boolean {
    // The last line is skipped, so a single-line layout always returns false.
    for (line in 0 until lineCount - 1) {
        val lastChar = text[getLineEnd(line) - 1]
        if (lastChar != ' ') return true
    }
    return false
}

/**
 * A layout with zero lines gives 0f.
 */
fun Layout.maxLineWidth(): Float = (0 until lineCount).map { getLineWidth(it) }.maxOrNull() ?: 0f

/** The same checks, called with the layout as an argument. */
@JvmName("hasUnspacedLineEndOf")
fun hasUnspacedLineEnd(layout: Layout): Boolean = layout.hasUnspacedLineEnd()

@JvmName("maxLineWidthOf")
fun maxLineWidth(layout: Layout): Float = layout.maxLineWidth()
