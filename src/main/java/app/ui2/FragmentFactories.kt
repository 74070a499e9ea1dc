/*
 * Builds RegionListDialog and InfoDialogFragment instances and stores their setup values in each
 * one's arguments bundle under fixed string keys.
 */
package app.ui2

import android.graphics.Rect
import android.os.Bundle

object FragmentFactories {

    fun newRegionFragment(
        currentRegion: String?,
        width: Int,
        height: Int,
        selectedRegion: String
    ): RegionListDialog {
        return RegionListDialog().apply {
            arguments = Bundle().apply {
                // A null currentRegion is stored as null. For example, (null, 320, 480, "US")
                // stores selectedRegion "US", width 320 and height 480.
                putString("currentRegion", currentRegion)
                putString("selectedRegion", selectedRegion)
                putInt("width", width)
                putInt("height", height)
            }
        }
    }

    fun newTooltipFragment(
        rect: Rect?,
        layout: Int,
        side: Boolean = false,
        autoDismissAfter: Long? = null
    ): InfoDialogFragment {
        return InfoDialogFragment().apply {
            // A new fragment has no arguments yet, so this starts from an empty Bundle.
            arguments = (arguments ?: Bundle()).apply {
                putParcelable("rect", rect)
                putInt("layout", layout)
                putBoolean("side", side)

                // The key is left out when the value is null, so an omitted timeout shows up as a
                // missing key.
                if (autoDismissAfter != null) {
                    putLong("autoDismissAfter", autoDismissAfter)
                }
            }
        }
    }
}
