/*
 * Once the RegionListDialog is added, moves the stored layout one width off to the side, makes it
 * fully opaque and slides it to its resting position over 300 ms.
 */
package app.ui2

import android.widget.LinearLayout
import app.anim.Interpolators
import app.layout.LayoutDirection

class SlideInLayoutAction(
    private val layout: LinearLayout,
    private val fragment: RegionListDialog
) : (LinearLayout) -> Unit {

    override fun invoke(p1: LinearLayout) {
        if (!fragment.isAdded) {
            return
        }

        layout.run {
            setTranslationX(
                when (LayoutDirection.of(layout) == 1) {
                    true -> -width.toFloat()
                    else -> width.toFloat()
                }
            )

            alpha = 1f
            animate()
                .setDuration(300)
                .setInterpolator(Interpolators.easeOut)
                .translationX(0f)
                .start()
        }
    }
}
