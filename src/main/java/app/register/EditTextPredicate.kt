/*
 * A (View) -> Boolean predicate that is true only for EditText views.
 */
package app.register

import android.view.View
import android.widget.EditText

internal object EditTextPredicate : (View) -> Boolean {
    override fun invoke(v: View): Boolean {
        return v is EditText
    }
}
