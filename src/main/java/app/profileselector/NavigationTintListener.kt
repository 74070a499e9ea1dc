package app.profileselector

import android.content.res.ColorStateList
import android.view.View
import android.widget.ImageButton
import androidx.core.widget.ImageViewCompat
import com.sellerex.id.R
import compat.ColorResolver

class NavigationTintListener(
        val host: BackOrCloseNavigationFragment,
        val view: View
) : kotlin.jvm.functions.Function1<View, Unit> {

    override fun invoke(it: View) {
        // Both navigation buttons are tinted white only when host.Z() is true. Otherwise their
        // current tint is kept. A button missing from the cache is skipped.
        if (host.Z()) {
            (host.findCachedView(R.id.navigation_back_button) as ImageButton?)?.apply {
                // The colour comes from the constructor's view context, not from the invoked view.
                ImageViewCompat.setImageTintList(this, ColorStateList.valueOf(ColorResolver.getColor(view.context, R.color.white)))
            }
            (host.findCachedView(R.id.navigation_close_button) as ImageButton?)?.apply {
                ImageViewCompat.setImageTintList(this, ColorStateList.valueOf(ColorResolver.getColor(view.context, R.color.white)))
            }
        }
    }
}
