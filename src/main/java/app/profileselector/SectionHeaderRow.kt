/*
 * A header row keyed by a title key. Equality, overlaps and covers all match headers with the same
 * key, with null matching null.
 */
package app.profileselector

import app.ui.Overlappable
import com.sellerex.id.R

internal data class SectionHeaderRow(val titleKey: String?) : Overlappable {

    override val layoutRes = R.layout.list_item_section_header

    override fun overlaps(other: Overlappable): Boolean {
        return other is SectionHeaderRow && titleKey == other.titleKey
    }

    override fun covers(other: Overlappable): Boolean {
        return other is SectionHeaderRow && other.titleKey == titleKey
    }
}
