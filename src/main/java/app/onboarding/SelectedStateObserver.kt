/*
 * When notified, sets a row's checkbox to whether the fragment's selectedIds holds that row's
 * appAccount, so the box follows the shared selection set.
 */
package app.onboarding

import android.view.View
import com.sellerex.id.R
import com.sellerex.id.view.Checkbox
import app.ui.Overlappable
import java.util.Observable

class SelectedStateObserver(
        private val adapter: FriendsAdapter,
        private val containerView: View,
        private val row: Overlappable
) : (Observable?, Any?) -> Unit {
    override fun invoke(p1: Observable?, p2: Any?) {
        containerView.findViewById<Checkbox>(R.id.select_friend).isChecked = adapter.fragment.selectedIds.contains((row as FriendRow).appAccount)
    }
}
