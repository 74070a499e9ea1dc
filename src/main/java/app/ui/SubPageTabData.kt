/*
 * Pairs the localization key for a tab's title with the fragment class to instantiate for it.
 */
package app.ui

import androidx.fragment.app.Fragment

data class SubPageTabData(
    val titleKey: String,
    val fragmentClass: Class<out Fragment>
)
