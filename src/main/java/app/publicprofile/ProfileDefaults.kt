/*
 * Holds a single shared divider row instance.
 */
package app.publicprofile

import app.ui.DividerRow

object ProfileDefaults {
    /**
     * groupFriends places this same instance between consecutive friends of a group.
     */
    val emptyKey = DividerRow(null)
}
