package app.ingame.friends

import app.ui.DividerRow

/**
 * One shared divider instance is inserted between every pair of invites.
 */
val DEFAULT_STATE = DividerRow(null)
