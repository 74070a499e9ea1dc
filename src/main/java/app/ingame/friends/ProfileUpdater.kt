/*
 * Fills the add-friend screen's avatar, display name and QR code from a profile state.
 */
package app.ingame.friends

import app.account.state.ProfileState
import app.ui.formatSupercellId
import app.ui.loadBitmap
import app.ui.onSuccessUiWeak
import com.sellerex.id.R
import com.sellerex.id.SupercellId
import com.sellerex.id.view.MyAvatarView
import com.sellerex.id.view.WidthAdjustingMultilineTextView

class ProfileUpdater(val fragment: AddFriendFragment) : (ProfileState?) -> Unit {
  override fun invoke(p1: ProfileState?) {
    // Skips when isAdded is false or there is no state; a state without a profile also ends here.
    if (!fragment.isAdded || p1 == null) {
      return
    }
    val profile = p1.profile ?: return

    (fragment.findCachedView(R.id.profile_image) as MyAvatarView?)?.let {
      MyAvatarView.bindProfileImage(it, profile.myProfileImage)
    }

    (fragment.findCachedView(R.id.profile_name) as WidthAdjustingMultilineTextView?)?.let {
      // The name falls back in this order: the profile name, then the service's default name, then
      // the formatted scid, then the app account string.
      it.text = profile.name ?: SupercellId.sharedServices.defaultName() ?: profile.account.scid?.formatSupercellId() ?: profile.account.appAccount?.account
    }

    profile.qrCodeUrl?.let { url ->
      loadBitmap(url)?.onSuccessUiWeak(fragment, QrCodeBitmapSetter)
    }
  }
}
