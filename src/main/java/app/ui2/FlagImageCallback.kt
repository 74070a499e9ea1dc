/*
 * Runs when an image has loaded. It sets the holder's flag view to the result of j_2.f, called
 * with the route's region code, the loaded drawable and the listener's resources, then adds a
 * tinted drop shadow. The AssetLocation argument is not used.
 */
package app.ui2

import androidx.core.content.ContextCompat
import android.content.Context
import android.graphics.drawable.Drawable
import app.image.AssetLocation
import com.sellerex.id.R
import app.crypto.addDropShadow
class FlagImageCallback(
    @JvmField val context: Context,
    @JvmField val adapter: RegionListAdapter,
    @JvmField val holder: RegionViewHolder,
    @JvmField val route: RegionRoute,
) : (Drawable, AssetLocation) -> Unit {
    override fun invoke(first: Drawable, second: AssetLocation) {
        holder.flag.setImageDrawable(
            androidx.core.widget.j_2.f(
                route.region.code,
                first, adapter.listener.resources
            )
        )
        // Each shadow value is 3, 2 or 3 multiplied by the density scale; at scale 2 these become
        // 6, 4 and 6.
        val density = com.android.billingclient.api.DisplayDensity.scale
        holder.flag.addDropShadow(
            ContextCompat.getColor(context, R.color.blackTranslucent11),
            3 * density,
            2 * density,
            3 * density
        )
    }
}
