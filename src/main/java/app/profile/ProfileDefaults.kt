/*
 * Shares one DividerRow built with a null argument as a static field reachable from Java.
 */
package app.profile

import app.ui.DividerRow

object ProfileDefaults {
    @JvmField
    val EMPTY_STATE = DividerRow(null)
}
