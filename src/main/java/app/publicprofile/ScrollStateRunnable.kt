/*
 * Changes the list's top padding while keeping its scroll position: the layout manager's state is
 * saved before the padding changes and restored after it.
 */
package app.publicprofile

import androidx.recyclerview.widget.RecyclerView
import app.ui.setPaddingTop

class ScrollStateRunnable(val height: Int, val recyclerView: RecyclerView) : Runnable {

    override fun run() {
        // With no layout manager the state is null, but the padding is still applied.
        val scrollState = recyclerView.layoutManager?.onSaveInstanceState()
        recyclerView.setPaddingTop(height)
        recyclerView.layoutManager?.onRestoreInstanceState(scrollState)
    }
}
