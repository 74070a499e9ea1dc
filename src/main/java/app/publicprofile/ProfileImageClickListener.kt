/*
 * The dialog is anchored to the name label and filled from the profile's k(), n(), m(), q() and
 * u() values.
 */
package app.publicprofile

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.c_2
import app.ui2.mainActivity
import com.sellerex.id.model.ProfileImage

/** Opens the account dialog for the profile when it has anything to show. */
class ProfileImageClickListener(
        private val profileFragment: FriendProfileFragment,
        private val profile: c_2,
        private val nameLabel: TextView) : View.OnClickListener
{
    override fun onClick(v: View)
    {
        val scid = profile?.k()?.scid

        // Because && binds tighter than ||, the dialog opens when there is an scid together with
        // either n() or an image from m(). It also opens, with no scid needed, when q() or u() is
        // non-null.
        if (scid != null && (profile.n() != null || profile.m() is ProfileImage.Image) ||
            profile?.q() != null || profile?.u() != null)
        {
            // Even when the condition holds, nothing opens unless the fragment currently has a
            // main activity.
            profileFragment.mainActivity?.let { activity ->
                profileFragment.showAccountDialog(
                        activity,
                        anchor = nameLabel,
                        socialAccount = profile?.k(),
                        nickname = profile?.n(),
                        imageUrl = (profile?.m() as? ProfileImage.Image)?.url,
                        email = profile?.q(),
                        phone = profile?.u())
            }
        }
    }

}
