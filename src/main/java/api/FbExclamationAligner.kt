/*
 * Function object with two behaviours chosen by kind. Kind 0 cancels the owning Deferred with the
 * CancellationException it receives. Any other kind takes a View and, inside the owning
 * ItemViewHolder's container, sets the exclamation mark's constraint circle radius from the
 * Facebook icon's width.
 */
package api

import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.ItemViewHolder
import com.sellerex.id.R
import kotlinx.coroutines.Deferred
import java.util.concurrent.CancellationException

class FbExclamationAligner(val owner: Any, val kind: Int) : (Any?) -> Any {
    override fun invoke(any: Any?): Any = when(kind) {
        0 -> {
            any as CancellationException
            (owner as Deferred<*>).cancel(any)
        }
        else -> {
            any as View
            (owner as ItemViewHolder).containerView.let { v ->
                // Offsets the Facebook warning mark by half of the icon's width
                val exclamationMark = v.findViewById<ImageView>(R.id.fbExclamationMark)
                val fbIcon = v.findViewById<ImageView>(R.id.fbIcon)
                // For example, a 48-pixel-wide icon gives radius 24; when the radius is already
                // 24, nothing is set and no layout pass is requested.
                val margin = fbIcon.width / 2
                val params = (exclamationMark.layoutParams as? ConstraintLayout.LayoutParams)
                if (params == null || margin != params.circleRadius) {
                    exclamationMark.layoutParams = params?.also { p -> p.circleRadius = margin }
                    exclamationMark.parent.requestLayout()
                }
            }
        }
    }
}
