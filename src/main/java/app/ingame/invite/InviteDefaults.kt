/*
 * Holds one shared DividerRow, built with a null argument.
 */
package app.ingame.invite

import app.ui.DividerRow

object InviteDefaults {
    val defaults = DividerRow(null)
}
