/*
 * Click listener whose behaviour depends on type. Type 0 opens the public profile of a friend row
 * through the main activity of the adapter's fragment, and does nothing if the fragment has no
 * main activity. Any other type confirms through the controller of the profile image fragment
 * reached from the target, then dismisses the source dialog.
 */
package app.account.games

import android.view.View
import app.ui2.ConfirmDialogFragment2
import app.onboarding.ProfileImageFragment
import com.google.android.material.datepicker.u_2 as DialogActionHandler
import app.ui2.mainActivity
import com.sellerex.id.ui.publicprofile.PublicProfileFragment

class FriendRowClickListener(
        val type: Int,
        val source: Any,
        val target: Any,
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (type) {
            // open the friend's public profile
            0 -> {
                val mainActivity = (source as FriendListAdapter).fragment.mainActivity
                mainActivity?.let {
                    val friendRow = target as FriendRow
                    val entry = PublicProfileFragment.BackStackEntry(null, friendRow.account, friendRow.name,
                            friendRow.image, friendRow.relationship, false, null)
                    it.navigateTo(entry, null)
                }
            }

            else -> {
                ((target as DialogActionHandler).target as ProfileImageFragment).controller.confirm()
                (source as ConfirmDialogFragment2).dismiss()
            }
        }
    }

}
