/*
 * Holds one shared divider row built with a null argument, exposed to Java as a plain static
 * field.
 */
package app.profile

import app.ui.DividerRow

object Defaults {
    @JvmField
    public val EMPTY: DividerRow = DividerRow(null)
}
