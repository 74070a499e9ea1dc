/*
 * Cuts one avatar, chosen by avatarIndex, out of an atlas drawable. It passes that bitmap and the
 * theme's gradient start and end colours to a drawing helper, together with the branch's callback.
 * When no bitmap is produced, the callback is called directly with an empty result.
 */
package app.ui

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import app.authentication.RegisterDescriptionAction as StackedDrawableBuilderBranch
import app.image.AssetLocation as ImageLocation

internal class AvatarDrawer(
    private val branch: StackedDrawableBuilderBranch,
    private val avatarIndex: Int,
    private val target: ThemePreset
) : (Drawable, ImageLocation) -> Unit {
    override fun invoke(avatarAtlas: Drawable, loc: ImageLocation) {
        val bitmap: Bitmap? = androidx.core.widget.j_2.e(avatarAtlas, this.avatarIndex, 10, 90, 90)
        if (bitmap != null) {
            val colors = target.colors
            androidx.core.widget.j_2.d(bitmap, colors.startColor, colors.endColor, this.branch.callback)
        } else {
            // A null bitmap ends this path with callback(null, 0, 0, 0), so the caller still gets
            // a reply.
            this.branch.callback(null, 0, 0, 0)
        }
    }
}

/** The portrait's gradient, whose start and end colours the avatar is drawn on. */
private val ThemePreset.colors: AvatarBackground
    get() = background
