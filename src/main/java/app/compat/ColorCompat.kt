package app.compat

import android.content.Context
import androidx.annotation.ColorRes
import app.util.getColorCompat

/** [getColorCompat] under the name the invite list imports. */
fun Context.getColorWithStateCompat(@ColorRes id: Int): Int = getColorCompat(id)
