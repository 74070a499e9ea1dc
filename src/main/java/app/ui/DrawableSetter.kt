/*
 * Sets the drawable as the start compound drawable of the text view given at construction and
 * clears the other three.
 */
package app.ui

import android.graphics.drawable.Drawable
import android.widget.TextView
import androidx.core.widget.TextViewCompat

class DrawableSetter(private val textView: TextView, private val drawable: Drawable?) :
    (TextView) -> Unit {

    override fun invoke(view: TextView) {
        TextViewCompat.setCompoundDrawablesRelative(textView, drawable, null, null, null)
    }
}
