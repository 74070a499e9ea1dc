/*
 * A single footer row object with its own layout, which reports an overlap with any row but covers
 * only itself.
 */
package app.profileselector

import app.ui.Overlappable
import com.sellerex.id.R

internal object PlayingWithoutSupercellIdFooterRow : Overlappable {
    override val layoutRes: Int = R.layout.fragment_profile_selector_list_playing_without_supercell_id_footer

    override fun overlaps(other: Overlappable): Boolean = true
    override fun covers(other: Overlappable): Boolean = (other === this)
}
