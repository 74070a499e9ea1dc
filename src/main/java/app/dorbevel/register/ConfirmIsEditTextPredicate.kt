/*
 * Predicate that accepts only EditText views, including subclasses; the hide-keyboard check for
 * the confirm email field uses it.
 */
package app.dorbevel.register

import android.view.View
import android.widget.EditText

class ConfirmIsEditTextPredicate : Function1<View, Boolean> {
    override fun invoke(view: View): Boolean {
        return view is EditText
    }

    companion object {
        @JvmField
        val INSTANCE = ConfirmIsEditTextPredicate()
    }
}

// Metadata:
// kotlin.jvm.functions.Function1<View, Boolean>
