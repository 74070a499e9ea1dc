/*
 * A predicate that matches only EditText views; FocusChangeListener passes it to keyboard hiding.
 */
package login

import android.view.View
import android.widget.EditText

object EditTextFilter : (View) -> Boolean {

    override fun invoke(other: View): Boolean {
        return other is EditText
    }
}
