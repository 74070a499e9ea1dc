/*
 * Supplies a panel width in pixels: a dimension resource when the resources count as
 * isSortOfATablet, otherwise the shorter side of the default display.
 */
package app.shadow

import android.content.Context
import android.util.DisplayMetrics
import android.view.WindowManager
import app.ui2.isSortOfATablet
import com.sellerex.id.R

internal class PanelWidthSupplier(private val activity: IconBackgroundDrawable) : Function0<Int> {

    override operator fun invoke(): Int {

        val res = activity.mainActivity.resources

        return if (res.isSortOfATablet) {
            activity.mainActivity.resources.getDimensionPixelSize(R.dimen.tablet_panel_width)
        } else {
            val metrics = DisplayMetrics()
            val windowManager = activity.mainActivity.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            (windowManager.defaultDisplay.getMetrics(metrics))
            // Taking the minimum keeps the width fixed across rotation, e.g. 1080x2340 and
            // 2340x1080 both give 1080.
            Math.min(metrics.widthPixels, metrics.heightPixels)
        }
    }

}
