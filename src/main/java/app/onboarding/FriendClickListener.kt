/*
 * Handles a tap on a friend row: it flips the row's checkbox and logs the new state as 1 or 0. It
 * then adds the row's appAccount to the fragment's selectedIds or removes it, and refreshes the
 * counter and button labels.
 */
package app.onboarding

import android.view.View
import com.sellerex.id.R
import com.sellerex.id.SupercellId
import com.sellerex.id.view.Checkbox
import app.ui.Overlappable

class FriendClickListener(
        private val adapter: FriendsAdapter,
        private val containerView: View,
        private val row: Overlappable
) : View.OnClickListener {
    override fun onClick(v: View?): Unit {
        containerView.findViewById<Checkbox>(R.id.select_friend).toggle()
        val f = adapter.fragment
        val e = (row as FriendRow).appAccount
        // This is read after toggle(), so i holds the new checked state.
        val i = containerView.findViewById<Checkbox>(R.id.select_friend).isChecked
        SupercellId.sharedServices.sessionCache.logEvent("Onboarding Add Friends", "click", if (i) 1L else 0L)
        if (i) {
            f.selectedIds.add(e)
        } else {
            f.selectedIds.remove(e)
        }
        f.refreshSelectionState()
    }
}
