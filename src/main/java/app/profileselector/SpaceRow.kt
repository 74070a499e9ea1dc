/*
 * A single spacer row object that overlaps any row and covers only itself.
 */
package app.profileselector

import app.ui.Overlappable
import com.sellerex.id.R

internal object SpaceRow : Overlappable {
    override val layoutRes: Int = R.layout.list_item_space

    override fun overlaps(other: Overlappable): Boolean = true
    override fun covers(other: Overlappable): Boolean = (other === this)
}
