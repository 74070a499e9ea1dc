/*
 * Immutable description of one tab: its title and icon keys, enabled and disabled, and the
 * fragment class it shows.
 */
package app.ui

import androidx.fragment.app.Fragment

public data class TabData(
	val titleKey: String?,
	val leftIconKey: String?,
	val rightIconKey: String?,
	val leftIconDisabledKey: String?,
	val rightIconDisabledKey: String?,
	val fragmentClass: Class<out Fragment>?
) {
}
