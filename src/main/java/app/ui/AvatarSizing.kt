package app.ui

import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout

object AvatarSizing {
    fun updateAvatarSize(view: ImageView, companion: View) {
        // Width is divided by the scale factor and by 3.3, clamped to 14..24, then scaled back.
        // With factor 1, width 66 gives 20.
        var size = companion.width / (1 * com.android.billingclient.api.DisplayDensity.scale) / 3.3f
        if (size < 14) {
            size = 14f
        } else if (size > 24) {
            size = 24f
        }

        val finalSize = size * com.android.billingclient.api.DisplayDensity.scale
        val margin = companion.width / 2

        val params = view.layoutParams as? ConstraintLayout.LayoutParams
        // Returns early when circleRadius already holds half the companion width, so layout is not requested
        // again.
        if (params != null && margin == params.circleRadius) {
            return
        }

        view.layoutParams = params?.apply {
            width = androidx.lifecycle.q0_2.i(finalSize)
            height = androidx.lifecycle.q0_2.i(finalSize)
            circleRadius = margin
        }
        view.parent.requestLayout()
    }
}

/** [AvatarSizing.updateAvatarSize] as an extension of the indicator: sizes it to [avatar]. */
fun ImageView.updateAvatarSize(avatar: View) = AvatarSizing.updateAvatarSize(this, avatar)
