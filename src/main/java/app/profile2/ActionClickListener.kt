package app.profile2

import android.view.View
import androidx.appcompat.widget.i3_2
import app.account.games.DonateSectionBinding
import app.ui2.getMainActivity
import com.sellerex.id.SupercellId
import com.sellerex.id.ui.game.donate.DonateFragment

/**
 * action 0 expects a ProfileImageCropFragment as the target. Any other value expects a
 * DonateSectionBinding, and any other type fails the cast.
 */
class ActionClickListener(private val target: Any, private val action: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        when (action) {

            0 -> {
                i3_2.b(SupercellId, "Profile Picture Crop", "click")
                getMainActivity(target as ProfileImageCropFragment)?.handleBackPress()
            }

            else -> {
                getMainActivity((target as DonateSectionBinding).owner.fragment)?.navigateTo(
                    DonateFragment.BackStackEntry(
                        target.owner.section.donateTarget
                    ),
                    null
                )
            }
        }
    }
}
