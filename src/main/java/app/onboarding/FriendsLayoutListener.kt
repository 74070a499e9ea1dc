/*
 * Layout-change listener that keeps the friends list's top padding equal to the select-all
 * background's bottom edge plus a fixed offset, re-checking on every layout pass of the view it
 * watches.
 */
package app.onboarding

import android.view.View
import androidx.core.view.updatePadding
import androidx.recyclerview.widget.RecyclerView
import app.ui.originalPaddingTop
import com.sellerex.id.R

class FriendsLayoutListener(
    val selectAllBackground: View,
    val offset: Int,
    val fragment: InviteFriendsFragment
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
        // Ends quietly if the fragment has no view yet or the list is absent.
        val contentView = fragment.view ?: return
        val friendsListView = contentView.findViewById<RecyclerView>(R.id.friends_list) ?: return

        // Example: a background bottom of 120 px and an offset of 16 give a top padding of 136.
        val newPaddingTop = selectAllBackground.bottom + offset
        if (newPaddingTop != friendsListView.originalPaddingTop) {
            // Posting defers the padding change until after the current layout pass instead of
            // changing layout from inside a layout callback.
            friendsListView.post {
                friendsListView.updatePadding(top = newPaddingTop)
            }
        }
    }
}
