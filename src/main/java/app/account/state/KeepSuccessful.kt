/*
 * Returns null for a Right state and passes Left or null through unchanged.
 */
package app.account.state

import app.ui.Right

internal object KeepSuccessful : Transform<Mixed> {
    override fun invoke(value: Mixed?): Mixed? {
        val result = value
        return if (result is Right) null else result
    }
}
