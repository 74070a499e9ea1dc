/*
 * Handles two buttons by kind. Kind 0 clears the pending ElsaTo modification on the recovery-codes
 * page and goes back, and any other kind opens the profile image editor from the profile page.
 */
package elsato

import android.view.View
import androidx.fragment.app.Fragment
import app.ui2.mainActivity
import app.profile.ProfileFragment
import com.sellerex.id.R
import com.sellerex.id.SupercellId
import com.sellerex.id.ui.profileimageeditor.ProfileImageEditorFragment
import com.sellerex.id.view.WidthAdjustingMultilineButton

/**
 * Unlike the other listeners here, this one takes kind before target.
 */
class DiscardOrEditProfileClickListener(private val kind: Int, private val target: Fragment) : View.OnClickListener {
    override fun onClick(view: View) {
        when(kind) {
            0 -> {
                // Both buttons are disabled before clearing, so neither can be pressed again on
                // the way out.
                val fragment = target as RecoveryCodesFragment
                (fragment.findCachedView(R.id.positive_button) as WidthAdjustingMultilineButton).isEnabled = false
                (fragment.findCachedView(R.id.negative_button) as WidthAdjustingMultilineButton).isEnabled = false

                SupercellId.clearPendingElsaToModification()
                fragment.mainActivity?.handleBackPress()
            }
            else -> {
                (target as ProfileFragment).mainActivity?.navigateTo(ProfileImageEditorFragment.BackStackEntry())
            }
        }
    }
}
