/*
 * Handles a tap on the in-game friends notification's button. It disables the button, plays a
 * click sound, and records the click and an analytics event. It then opens the in-game friends
 * screen when owner.addFriends is true, or the connect screen otherwise, and dismisses the owning
 * notification last.
 */
package app.notifications

import android.view.View
import app.analytics.Analytics
import com.sellerex.id.PresentationInfo
import com.sellerex.id.R
import com.sellerex.id.SupercellId
import com.sellerex.id.view.WidthAdjustingMultilineButton

class AddFriendsButtonClickListener(private val owner :AddIngameFriendsNotification,private val bindViews :View) :View.OnClickListener{
  override fun onClick(clicked: View) {
    // Disabled first so that a second tap cannot repeat the tracking and the presentation.
    bindViews.findViewById<WidthAdjustingMultilineButton>(R.id.button).isEnabled=false
    SupercellId.sharedServices.socketManager.play(app.sound.SoundEffect.BUTTON_01)
    SupercellId.sharedServices.notificationTracker.trackClick(if (owner.addFriends) "add" else "connect", owner.info.account)
    Analytics.logEvent(SupercellId.sharedServices.sessionCache, "Add In-game Friends Notification", "click")
    if (owner.addFriends) {
      SupercellId.present(owner.dialog.host,PresentationInfo.IngameFriends)
    } else {
      SupercellId.present(owner.dialog.host,PresentationInfo.Connect)
    }
    owner.dialog.dismiss(owner)
  }
}
