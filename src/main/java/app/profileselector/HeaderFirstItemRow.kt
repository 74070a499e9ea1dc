/*
 * A header row with an optional title key whose priority is its layout id; it overlaps and covers
 * only headers with an equal key, and two null keys count as equal.
 */
package app.profileselector

import app.ui.Overlappable
import com.sellerex.id.R

data class HeaderFirstItemRow(val titleKey: String?) : Overlappable {
    override val layoutId: Int = R.layout.fragment_profile_selector_list_header

    override val priority get() = layoutId

    override fun overlaps(other: Overlappable) = other is HeaderFirstItemRow && this.titleKey == other.titleKey
    override fun covers(other: Overlappable) = other is HeaderFirstItemRow && other.titleKey == this.titleKey
}
