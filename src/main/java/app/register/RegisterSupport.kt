/*
 * Adds short forms of MainActivity's error popups that pass null as the close action. It also adds
 * a ui helper that adapts target-free success and error callbacks to AsyncUtils.subscribeUi by
 * dropping the target argument. Finally, it adds a property view of TextView.linksClickable.
 */
package app.register

import android.widget.TextView
import app.ui.AsyncUtils
import com.sellerex.id.ui.MainActivity
import kotlinx.coroutines.Deferred

/** Shows the error popup for this text key, with nothing to do when it closes. */
internal fun MainActivity.showErrorMessage(message: String?) = showErrorMessage(message, null)

/** Shows the error popup for this exception, with nothing to do when it closes. */
internal fun MainActivity.showErrorForException(error: Exception) = showErrorForException(error, null)

/**
 * Hands the result to [success], or the failure to [error], on the main thread while [target] is
 * still alive (AsyncUtils.subscribeUi).
 */
internal fun <T : Any, V> Deferred<V>.ui(target: T, success: (V) -> Unit, error: (Exception) -> Unit) =
    AsyncUtils.subscribeUi<T, V>(this, target, { _, value -> success(value) }, { _, exception -> error(exception) })

/** Whether the links in the text can be tapped (TextView.linksClickable). */
internal var TextView.isLinksClickable: Boolean
    get() = linksClickable
    set(value) {
        // Only sets the flag; no links or movement method are added here.
        linksClickable = value
    }
