/*
 * Handles a click according to an integer action code. Code 0 logs an analytics click and goes
 * back from the crop screen. Any other code opens the donate screen for the owner's game system.
 * The target's type has to match the code, because each branch casts it: a
 * ProfileImageCropFragment for 0, or a DonateSectionBinding otherwise.
 */
package app.profile2

import android.view.View
import androidx.appcompat.widget.ScreenAnalytics
import app.account.games.DonateSectionBinding
import app.ui2.mainActivity
import com.sellerex.id.SupercellId
import app.donate.DonateFragment

class ActionClickListener(private val target: Any, private val action: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        when (action) {

            0 -> {
                ScreenAnalytics.logEvent(SupercellId, "Profile Picture Crop", "click")
                (target as ProfileImageCropFragment).mainActivity?.handleBackPress()
            }

            else -> {
                (target as DonateSectionBinding).owner.fragment.mainActivity?.navigateTo(
                    DonateFragment.BackStackEntry(
                        target.owner.game.system
                    ),
                    null
                )
            }
        }
    }
}
