/*
 * A single footer row whose priority equals its layout id; it overlaps every row but covers only
 * itself.
 */
package app.profileselector

import app.ui.Overlappable
import com.sellerex.id.R

object FooterRow : Overlappable {
    override val layoutId: Int = R.layout.fragment_profile_selector_list_footer

    override val priority get() = layoutId
    override fun overlaps(other: Overlappable) = true
    override fun covers(other: Overlappable) = other === this
}
