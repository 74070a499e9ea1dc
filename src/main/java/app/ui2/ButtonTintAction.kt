package app.ui2

import androidx.core.view.ViewCompat
import android.content.res.ColorStateList
import android.view.View
import androidx.core.widget.ImageViewCompat
import com.sellerex.id.R
import androidx.core.content.ContextCompat
import com.sellerex.id.ui.MainActivity
import com.sellerex.id.view.RootFrameLayout

// Tints the close button to contrast with the background behind it
class ButtonTintAction(val owner: LandscapeCloseFragment, val view: View) : (View) -> Unit {

    override fun invoke(it: View) {
        // Nothing is tinted unless owner.isAdded holds.
        if (owner.isAdded) {
            val button = owner.closeButton
            if (button != null) {
                // When j(view) returns 1 the button is always black. Otherwise the colour depends
                // on the activity's right inset.
                if (ViewCompat.getLayoutDirection(view) != 1) {
                    val activity = owner.mainActivity
                    // A missing activity or a nonzero right inset gives white. Only a zero inset
                    // gives black.
                    if (activity == null || activity.rightInsetWidth != 0) {
                        ImageViewCompat.setImageTintList(
                            button,
                            ColorStateList.valueOf(ContextCompat.getColor(view.context, R.color.white))
                        )
                    } else {
                        ImageViewCompat.setImageTintList(
                            button,
                            ColorStateList.valueOf(ContextCompat.getColor(view.context, R.color.black))
                        )
                    }
                } else {
                    ImageViewCompat.setImageTintList(
                        button,
                        ColorStateList.valueOf(ContextCompat.getColor(view.context, R.color.black))
                    )
                }
            }
        }
    }
}

/** The close button's host on landscape phones: the close navigation fragment. */
private typealias LandscapeCloseFragment = NavigationCloseFragment

/** The right system window inset of the activity's root layout. */
private val MainActivity.rightInsetWidth: Int
    get() = findCachedView<RootFrameLayout>(R.id.root_layout).systemWindowInsets.right
