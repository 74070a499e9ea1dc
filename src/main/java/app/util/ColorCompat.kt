package app.util

import android.content.Context
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

/** The colour [id] of this context's theme (ContextCompat.getColor). */
fun Context.getColorCompat(@ColorRes id: Int): Int = ContextCompat.getColor(this, id)
