/*
 * Places the crop hole when window insets change. The top and bottom margins are the inset plus 64
 * density-scaled pixels. The side margins are a fixed 16 scaled pixels. The margins are set only
 * when the hole has ConstraintLayout params.
 */
package app.profile2

import android.graphics.Rect
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.RootAttachListener
import com.android.billingclient.api.DisplayDensity
import com.sellerex.id.R

class CropInsetsListener(private val cropFragment: ProfileImageCropFragment) : RootAttachListener() {

    override fun onInsetsChanged(insets: Rect) {

        (cropFragment.findCachedView(R.id.hole).layoutParams as? ConstraintLayout.LayoutParams)?.apply {

            bottomMargin = insets.bottom + androidx.lifecycle.q0_2.i(64f * DisplayDensity.scale)
            topMargin = insets.top + androidx.lifecycle.q0_2.i(64f * DisplayDensity.scale)

            // Side insets are not used; only the top and bottom insets move the hole.
            leftMargin = androidx.lifecycle.q0_2.i(16f * DisplayDensity.scale)
            rightMargin = androidx.lifecycle.q0_2.i(16f * DisplayDensity.scale)
        }
    }
}
