/*
 * Updates the friend-request badge and the spacing of its icon from a friends-state update.
 */
package app.ingame.friends

import android.os.Build
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.account.FriendsList
import app.ui.Either
import app.ui.Left
import app.ui.marginLayoutParams
import com.android.billingclient.api.DisplayDensity
import com.sellerex.id.R

class FriendRequestsBadgeUpdater(val fragment: AddFriendFragment) : (Either<*, *>?) -> Unit {
  override fun invoke(stateUpdate: Either<*, *>?) {
    // Only a Left that holds a FriendsList gives a count. A Right, null or any other value counts
    // as 0 and hides the badge.
    val state = (stateUpdate as? Left<*>)?.value as? FriendsList
    val receivedInvites = state?.receivedInvites?.size ?: 0

    (fragment.findCachedView(R.id.friend_requests_notification) as TextView?)?.let {
      it.visibility = if (receivedInvites > 0) View.VISIBLE else View.GONE
      // For example, 3 received invites show the badge with the text "3".
      it.text = receivedInvites.toString()
    }

    (fragment.findCachedView(R.id.add_friends_friend_requests_icon) as ImageView?)?.let {
      // Margin is 4 × DisplayDensity.scale while the badge shows, otherwise 0.
      val leftMargin = if (receivedInvites > 0) androidx.lifecycle.q0_2.i(4 * DisplayDensity.scale) else 0
      // Reassigning layoutParams makes the view take the new margin. Below API 17 the right margin
      // is set, because marginEnd is not available there.
      it.layoutParams = it.marginLayoutParams?.apply {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
          marginEnd = leftMargin
        } else {
          @Suppress("DEPRECATION")
          rightMargin = leftMargin
        }
      }
    }
  }
}
