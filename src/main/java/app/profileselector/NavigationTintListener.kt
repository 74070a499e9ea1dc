package app.profileselector

import androidx.core.content.ContextCompat
import app.ui2.findCachedView
import android.content.res.ColorStateList
import android.view.View
import android.widget.ImageButton
import androidx.core.widget.ImageViewCompat
import com.sellerex.id.R
class NavigationTintListener(
        val host: BackOrCloseNavigationFragment,
        val view: View
) : (View) -> Unit {

    override fun invoke(it: View) {
        // Both navigation buttons are tinted white only when host.isAdded is true. Otherwise their
        // current tint is kept. A button missing from the cache is skipped.
        if (host.isAdded) {
            (host.findCachedView(R.id.navigation_back_button) as ImageButton?)?.apply {
                // The colour comes from the constructor's view context, not from the invoked view.
                ImageViewCompat.setImageTintList(this, ColorStateList.valueOf(ContextCompat.getColor(view.context, R.color.white)))
            }
            (host.findCachedView(R.id.navigation_close_button) as ImageButton?)?.apply {
                ImageViewCompat.setImageTintList(this, ColorStateList.valueOf(ContextCompat.getColor(view.context, R.color.white)))
            }
        }
    }
}
