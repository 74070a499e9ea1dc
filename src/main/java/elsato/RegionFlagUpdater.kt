/*
 * Shows a loaded flag image for the fragment's region. The drawable is rebuilt from regionCode,
 * the image and the resources, and then a drop shadow is added. Each step is skipped when the flag
 * view is missing, and the shadow also needs a context.
 */
package elsato

import androidx.core.content.ContextCompat
import android.graphics.drawable.Drawable
import android.widget.ImageView
import app.crypto.addDropShadow
import app.image.AssetLocation
import com.android.billingclient.api.DisplayDensity
import com.sellerex.id.R

class RegionFlagUpdater(private val fragment: EnterPhoneFragment) :
    (Drawable, AssetLocation) -> Unit {
    override fun invoke(image: Drawable, assetLocation: AssetLocation) {
        (fragment.findCachedView(R.id.region_flag) as ImageView?)?.apply {
            setImageDrawable(androidx.core.widget.j_2.f(fragment.regionCode, image, fragment.resources))
        }

        // The shadow sizes are 3, 2 and 3 times DisplayDensity.scale, so they grow with screen
        // density.
        fragment.context?.apply {
            (fragment.findCachedView(R.id.region_flag) as ImageView?)?.addDropShadow(
                    ContextCompat.getColor(this, R.color.blackTranslucent11),
                    3 * DisplayDensity.scale,
                    2 * DisplayDensity.scale,
                    3 * DisplayDensity.scale
            )
        }
    }
}
