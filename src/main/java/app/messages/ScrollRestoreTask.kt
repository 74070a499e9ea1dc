/*
 * Changes a RecyclerView's top padding while keeping its scroll position.
 */
package app.messages

import android.os.Parcelable
import androidx.recyclerview.widget.RecyclerView
import app.ui.setPaddingTop

class ScrollRestoreTask(
    private val position: Int,
    private val recyclerView: RecyclerView
) : Runnable {
    override fun run() {
        // The layout manager state is saved before the padding change and restored after it, so
        // the earlier scroll position is applied again.
        val layoutManagerSavedState: Parcelable? = recyclerView.layoutManager?.onSaveInstanceState()
        recyclerView.setPaddingTop(position)
        recyclerView.layoutManager?.onRestoreInstanceState(layoutManagerSavedState)
    }
}
