/*
 * Holds two function values used as callbacks. One stores a normalized exception on a
 * SubscriptionsFragment. The other shows or hides a TextView and builds its text.
 */
package app.profile.settings

import android.view.View
import android.widget.TextView
import app.image.replaceExpressions
import app.ui.ErrorUtil

object ErrorPairLambda {
    val ERROR_TO_FRAGMENT: Function2<SubscriptionsFragment, Exception, Unit> =
        fun(fragment: SubscriptionsFragment, exception: Exception) {
            fragment.error = ErrorUtil.toNormalizedError(exception)
        }
    val TEXT_VIEW_VALUE: Function2<TextView, String, CharSequence> =
        fun(view: TextView, value: String): CharSequence {
            val notEmpty = value.isNotEmpty()
            // An empty value hides the view with GONE, yet the text is still built and returned.
            view.visibility = if (notEmpty) View.VISIBLE else View.GONE
            // Hands the raw value to replaceExpressions with LINK_TEXT as the per-key callback.
            return replaceExpressions(value, SettingsPairLambda.LINK_TEXT)
        }
}
