package app.resources

import android.content.Context
import androidx.annotation.ColorRes
import app.util.getColorCompat

/** The colour of the resource [id] in this context's theme. */
fun Context.resolveColor(@ColorRes id: Int): Int = getColorCompat(id)

/** The drawable of the resource [id] in this context's theme. */
fun Context.resolveDrawable(@androidx.annotation.DrawableRes id: Int): android.graphics.drawable.Drawable? =
    androidx.core.content.ContextCompat.getDrawable(this, id)
