/*
 * Changes a RecyclerView's top padding to position without losing its scroll state. It saves the
 * layout manager's state, applies setPaddingTop, then restores that state.
 */
package app.onboarding

import android.os.Parcelable
import androidx.recyclerview.widget.RecyclerView
import app.ui.setPaddingTop

class ScrollStateRestorer(private val position: Int, private val recyclerView: RecyclerView) : Runnable {
    override fun run() {
        // Without a layout manager, save and restore are skipped but the padding is still applied.
        val savedState: Parcelable? = recyclerView.layoutManager?.onSaveInstanceState()
        recyclerView.setPaddingTop(position)
        recyclerView.layoutManager?.onRestoreInstanceState(savedState)
    }
}
