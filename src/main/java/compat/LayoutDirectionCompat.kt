package compat

import android.view.View
import androidx.core.view.ViewCompat

/** The view's resolved layout direction (View.LAYOUT_DIRECTION_LTR 0 or RTL 1), on every API level. */
fun View.getResolvedLayoutDirectionCompat(): Int = ViewCompat.getLayoutDirection(this)
