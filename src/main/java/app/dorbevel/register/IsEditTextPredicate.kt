/*
 * Predicate that accepts only EditText views; the hide-keyboard check for the email field uses it.
 */
package app.dorbevel.register

import android.view.View
import android.widget.EditText

class IsEditTextPredicate : Function1<View, Boolean> {
    override fun invoke(view: View): Boolean {
        return view is EditText
    }

    companion object {
        @JvmField
        val INSTANCE = IsEditTextPredicate()
    }
}

// Metadata:
// kotlin.jvm.functions.Function1<View, Boolean>
