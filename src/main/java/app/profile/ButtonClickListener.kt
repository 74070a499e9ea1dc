/*
 * Handles a button click by branching on classId. On the profile fragment it opens the invite
 * friends screen. On either registration fragment it disables that fragment's OK and cancel
 * buttons, clears the pending registration and then runs the activity's back handling. Each branch
 * casts the fragment to the type it expects, so both constructor arguments must be chosen
 * together.
 */
package app.profile

import android.view.View
import app.ui2.findCachedView
import androidx.fragment.app.Fragment
import app.register.RegisterEnterEmailFragment
import app.ui2.mainActivity
import app.dorbevel.register.DorbeVelRegisterPinFragment
import com.sellerex.id.R
import com.sellerex.id.SupercellId
import com.sellerex.id.ui.MainActivity
import com.sellerex.id.ui.invitefriends.InviteFriendsFragment
import com.sellerex.id.view.WidthAdjustingMultilineButton

/**
 * classId must match the fragment's type: 0 needs ProfileFragment, 1 RegisterEnterEmailFragment,
 * anything else DorbeVelRegisterPinFragment. A mismatch throws ClassCastException.
 */
class ButtonClickListener(
    val classId: Int,
    val fragment: Fragment
) : View.OnClickListener {
    override fun onClick(view: View) {
        // 0 opens the invite friends screen, the other values cancel a pending registration
        when (classId) {
            0 -> {
                val activity = (fragment as ProfileFragment).mainActivity
                // Without an attached main activity the click does nothing.
                if (activity != null) {
                    activity.navigateTo(InviteFriendsFragment.BackStackEntry())
                }
            }
            // Both buttons are turned off before leaving, so further taps on them have no effect.
            1 -> {
                ((fragment as RegisterEnterEmailFragment).findCachedView(R.id.okButton) as WidthAdjustingMultilineButton).isEnabled = false
                ((fragment as RegisterEnterEmailFragment).findCachedView(R.id.cancelButton) as WidthAdjustingMultilineButton).isEnabled = false
                SupercellId.clearPendingRegistration()
                (fragment as RegisterEnterEmailFragment).mainActivity?.handleBackPress()
            }
            else -> {
                ((fragment as DorbeVelRegisterPinFragment).findCachedView(R.id.okButton) as WidthAdjustingMultilineButton).isEnabled = false
                ((fragment as DorbeVelRegisterPinFragment).findCachedView(R.id.cancelButton) as WidthAdjustingMultilineButton).isEnabled = false
                SupercellId.clearPendingRegistration()
                (fragment as DorbeVelRegisterPinFragment).mainActivity?.handleBackPress()
            }
        }
    }
}
