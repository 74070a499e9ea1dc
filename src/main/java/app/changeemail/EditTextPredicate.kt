/*
 * Predicate that is true only for EditText views, given to hideKeyboardUnless.
 */
package app.changeemail

import android.view.View
import android.widget.EditText

object EditTextPredicate : (View) -> Boolean {

  override fun invoke(view: View): Boolean {
    return view is EditText
  }

}
