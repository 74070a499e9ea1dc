/*
 * Applied to a View, this function object tints the fragment's navigation back button, and it does
 * nothing unless the fragment is added. The argument of invoke is ignored; the constructor's view
 * supplies both the layout direction and the context for color lookup. Right-to-left layouts
 * always get black. Left-to-right layouts get white unless a main activity exists with a left
 * inset width of exactly zero.
 */
package app.ui2

import androidx.core.content.ContextCompat
import android.content.res.ColorStateList
import android.view.View
import android.widget.ImageButton
import com.sellerex.id.R
import viewsupport.LayoutDirections

class BackButtonTint(
    @JvmField val fragment: AddFriendsTabletFragment,
    @JvmField val view: View
) : (View) -> Unit {
    override fun invoke(value: View) {
        // Does nothing unless isAdded is true.
        if (fragment.isAdded) {

            (fragment.findCachedView(R.id.navigation_back_button) as ImageButton?)?.apply {
                if (LayoutDirections.getLayoutDirection(view) == View.LAYOUT_DIRECTION_RTL) {
                    androidx.core.widget.ImageViewCompat.setImageTintList(this, ColorStateList.valueOf(
                            ContextCompat.getColor(view.context, R.color.black)
                    ))
                } else {
                    val activity = fragment.mainActivity
                    // Example: with leftInsetWidth 0 the button is tinted black, while with 24, or
                    // with no activity at all, it is tinted white.
                    if (activity == null || activity.leftInsetWidth != 0) {
                        androidx.core.widget.ImageViewCompat.setImageTintList(this, ColorStateList.valueOf(
                                ContextCompat.getColor(view.context, R.color.white)
                        ))
                    } else {
                        androidx.core.widget.ImageViewCompat.setImageTintList(this, ColorStateList.valueOf(
                                ContextCompat.getColor(view.context, R.color.black)
                        ))
                    }
                }
            }
        }
    }
}
