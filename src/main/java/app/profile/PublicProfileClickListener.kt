/*
 * Opens the tapped friend's public profile when the adapter's fragment has a main activity,
 * building the back-stack entry from the friend's fields; the button sound plays either way.
 */
package app.profile

import android.view.View
import app.sound.SoundEffect
import app.ui.Overlappable
import app.ui2.mainActivity
import com.sellerex.id.SupercellId
import com.sellerex.id.ui.publicprofile.PublicProfileFragment

class PublicProfileClickListener(private val fragment: FriendsAdapter, private val item: Overlappable) : View.OnClickListener {
  override fun onClick(view: View) {
    val activity = fragment.fragment.mainActivity
    if (activity != null) {
      // item must be a FriendRow, because the cast is unchecked.
      val friend = (item as FriendRow).friend
      val entry = PublicProfileFragment.BackStackEntry(null, friend.account, friend.name, friend.image, friend.relationship, friend.blockIncomingFriendRequests, null)
      activity.navigateTo(entry, null)
    }
    SupercellId.sharedServices.socketManager.play(SoundEffect.BUTTON_01)
  }
}
