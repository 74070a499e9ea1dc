/*
 * Puts a drawable in the start slot of a text view, which is the right side in right-to-left
 * layouts, and sets the top, end and bottom slots to null.
 */
package app.ui2

import android.graphics.drawable.Drawable
import android.widget.TextView
import androidx.core.widget.TextViewCompat

/**
 * Runs once a text view is laid out (IconBoundsSetter passes kind 0, the only kind). It puts [drawable] at the start of [textView] with the
 * bounds already set on it (IconBoundsSetter sizes the icon first), or clears the start drawable
 * when it is null.
 */
class ViewLaidOutAction(
    private val kind: Int,
    private val textView: TextView,
    private val drawable: Drawable?
) : (TextView) -> Unit {
    override fun invoke(view: TextView) {
        TextViewCompat.setCompoundDrawablesRelative(textView, drawable, null, null, null)
    }
}
