/*
 * Predicate that is true only for views that are EditText instances.
 */
package elsato

import android.view.View
import android.widget.EditText

object EditTextFilter : (View) -> Boolean {
    override fun invoke(view: View) = view is EditText
}
