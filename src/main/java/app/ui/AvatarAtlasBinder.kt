/*
 * Works as the completion callback of a drawable load. It passes the drawable, the preset's name
 * and its background start and end colors to a converter, then shows the returned bitmap. A null
 * bitmap selects the locale manager's fallback image instead.
 */
package app.ui

import android.graphics.drawable.Drawable
import app.image.AssetLocation
import com.google.android.material.imageview.ShapeableImageView
import com.sellerex.id.SupercellId

/**
 * Cuts the avatar out of the atlas; falls back to the unknown-user image when it is missing.
 */
class AvatarAtlasBinder(
    private val avatarData: ThemePreset,
    private val imageView: ShapeableImageView?,
) : (Drawable, AssetLocation) -> Unit {
    override fun invoke(drawable: Drawable, location: AssetLocation) {
        val bitmap = androidx.core.widget.j_2.c(
            drawable,
            avatarData.name,
            avatarData.background.startColor,
            avatarData.background.endColor,
        )
        // When imageView is null, nothing is set on either path, but the fallback load is still
        // requested.
        if (bitmap != null) {
            imageView?.setImageBitmap(bitmap)
        } else {
            SupercellId.sharedServices.localeManager.loadImage(
                "unknown_user.png",
                DrawableToImageLambda(imageView),
            )
        }
    }
}
