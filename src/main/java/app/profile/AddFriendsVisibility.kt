/*
 * Shows the add-friends illustration and collapses its spacer when there are no sent invites; once
 * any invite exists, the illustration is hidden and the spacer shown instead.
 */
package app.profile

import android.view.View
import android.widget.ImageView
import android.widget.Space
import app.account.FriendsList
import com.sellerex.id.R

class AddFriendsVisibility(private val containerView: View) : Function1<FriendsList, Unit> {
  override fun invoke(friends: FriendsList) {
    containerView.findViewById<ImageView>(R.id.addFriendsIllustration).visibility = if (friends.sentInvites.isEmpty()) View.VISIBLE else View.GONE
    containerView.findViewById<Space>(R.id.addFriendsSpace).visibility = if (friends.sentInvites.isEmpty()) View.GONE else View.VISIBLE
  }
}
