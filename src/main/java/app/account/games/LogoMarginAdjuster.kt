/*
 * Keeps the logo background stretched over the padding of the view it listens to. After each
 * layout, the background's margins become the negative of the larger horizontal and vertical
 * padding, for example left 16 and right 24 give -24 on both sides.
 */
package app.account.games

import android.view.View
import android.widget.ImageView
import app.ui.marginLayoutParams
import com.sellerex.id.R

class LogoMarginAdjuster(
    private val containerView: View
) : View.OnLayoutChangeListener {
    override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
        containerView.findViewById<ImageView>(R.id.logo_background).marginLayoutParams?.let {
            val horizontalMargin = -maxOf(v.paddingLeft, v.paddingRight)
            val verticalMargin = -maxOf(v.paddingTop, v.paddingBottom)

            // Layout params are reassigned only on a change, because assigning them requests a new
            // layout that would call back here.
            if (it.leftMargin != horizontalMargin
                    || it.rightMargin != horizontalMargin
                    || it.topMargin != verticalMargin
                    || it.bottomMargin != verticalMargin) {
                it.apply {
                    leftMargin = horizontalMargin
                    rightMargin = horizontalMargin
                    topMargin = verticalMargin
                    bottomMargin = verticalMargin
                }
                containerView.findViewById<ImageView>(R.id.logo_background).layoutParams = it
            }
        }
    }
}
