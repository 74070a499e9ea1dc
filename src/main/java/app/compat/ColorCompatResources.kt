/*
 * Turns a colour resource id into its colour int through ContextCompat, as a static entry for Java
 * callers.
 */
package app.compat

import android.content.Context
import androidx.core.content.ContextCompat

/** Colour resources of the app (ContextCompat.getColor), as the notification cards call them. */
object ColorCompat {
    @JvmStatic
    fun getColor(context: Context, colorRes: Int): Int = ContextCompat.getColor(context, colorRes)
}
