/*
 * Provides one shared DividerRow instance, built with a null argument.
 */
package app.friends

import app.ui.DividerRow

object FriendRowDefaults {
    val defaultRowComparator = DividerRow(null)
}
