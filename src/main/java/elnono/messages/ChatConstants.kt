/*
 * Holds one shared divider row built with a null argument.
 */
package elnono.messages

import app.ui.DividerRow

internal object ChatConstants {
    val defaultItem = DividerRow(null)
}
