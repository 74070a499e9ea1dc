/*
 * Whenever the view it is attached to lays out, resizes the host fragment's online status
 * indicator to match that view through updateAvatarSize.
 */
package app.ui2

import android.view.View
import android.widget.ImageView
import app.ui.updateAvatarSize
import com.sellerex.id.R

class OnlineIndicatorLayoutListener(
    private val owner: HeadFragment
) : View.OnLayoutChangeListener {

    override fun onLayoutChange(
        view: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // requireView throws if the HeadFragment no longer has a view.
        val indicator =
            owner.requireView().findViewById<ImageView>(R.id.head_online_status_indicator)

        indicator.updateAvatarSize(
            avatar = view
        )
    }
}
