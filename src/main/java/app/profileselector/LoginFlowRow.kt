/*
 * A single list row object for the login flow layout, which reports an overlap with any row but
 * covers only itself.
 */
package app.profileselector

import app.ui.Overlappable
import com.sellerex.id.R

internal object LoginFlowRow : Overlappable {
    override val layoutRes: Int = R.layout.fragment_profile_selector_login_flow_row_view

    override fun overlaps(other: Overlappable): Boolean = true

    override fun covers(other: Overlappable): Boolean = (other === this)
}
