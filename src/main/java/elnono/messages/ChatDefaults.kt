/*
 * Holds the shared divider row that message lists place between rows.
 */
package elnono.messages

import app.ui.DividerRow

internal object ChatDefaults {
    val defaultItem = DividerRow(null)
}
