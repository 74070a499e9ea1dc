/*
 * A single callback through which the region dialog reports the user's choice to its host.
 */
package app.ui2

/**
 * The host of a RegionListDialog (its parent fragment, else its activity): told the code of the
 * region the user picked, e.g. "GB".
 */
interface RegionListDialogListener {
    fun onRegionSelected(regionCode: String)
}
