/*
 * Header row that overlaps and covers only other headers with an equal title key; two null keys
 * count as equal.
 */
package app.ui

import com.sellerex.id.R

data class SectionHeaderRow(val titleKey: String?) : Overlappable {
    override val layoutResId = R.layout.list_item_section_header

    override fun overlaps(other: Overlappable): Boolean {
        if (other !is SectionHeaderRow) {
            return false
        }
        return this.titleKey == other.titleKey
    }

    override fun covers(other: Overlappable): Boolean {
        return other is SectionHeaderRow && other.titleKey == this.titleKey
    }
}
