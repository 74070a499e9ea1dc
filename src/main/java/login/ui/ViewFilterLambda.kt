/*
 * A view filter: id 0 returns whether the argument is an EditText, and every other id returns
 * null.
 */
package login.ui

import android.widget.EditText

internal class ViewFilterLambda(id: Int) : (Any?) -> Any? {
    private val id = id
    override fun invoke(view: Any?): Any? {
        return when (id) {
            0 -> view is EditText
            else -> null
        }
    }

    companion object {
        /**
         * Shared instances. NO_OP returns null for every input rather than false.
         */
        val EDIT_TEXT_FILTER = ViewFilterLambda(0)
        val NO_OP = ViewFilterLambda(1)
    }
}
