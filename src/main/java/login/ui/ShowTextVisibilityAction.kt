/*
 * Hides a TextView when its resolved string is empty and shows it otherwise, then returns the
 * string with expressions replaced by the visibility binder.
 */
package login.ui

import android.view.View
import android.widget.TextView
import app.image.TextBinder2
import app.image.replaceExpressions
object ShowTextVisibilityAction : (TextView, String) -> Any {
    override fun invoke(textView: TextView, string: String): Any {
        textView.visibility = if (string.isEmpty()) View.GONE else View.VISIBLE
        return replaceExpressions(string, TextBinder2.VISIBILITY_BINDER::invoke)
    }
}
