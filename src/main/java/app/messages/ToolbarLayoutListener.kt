/*
 * On each layout of the toolbar container, gives the messages list enough top padding to start
 * below the toolbar.
 */
package app.messages

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.getOriginalPaddingTop
import com.sellerex.id.R

class ToolbarLayoutListener(
    private val fragment: MessagesFragment,
    private val verticalPadding: Int
) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        view: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        fragment.view?.findViewById<RecyclerView>(R.id.messagesList)?.let { recyclerView ->
            val targetPaddingTop = view.height + verticalPadding
            // When the target already matches getOriginalPaddingTop, nothing is posted, so
            // repeated layouts do not queue repeated tasks.
            if (targetPaddingTop != recyclerView.getOriginalPaddingTop()) {
                // The change is posted so it runs after the current layout pass rather than during
                // it.
                recyclerView.post(ScrollRestoreTask(targetPaddingTop, recyclerView))
            }
        }
    }
}
