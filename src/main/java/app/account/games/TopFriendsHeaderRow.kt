/*
 * The top friends header row; unlike the other header rows, it overlaps and covers only itself.
 */
package app.account.games

import app.ui.Overlappable
import com.sellerex.id.R

object TopFriendsHeaderRow : Overlappable {
    override val layoutRes: Int = R.layout.fragment_game_list_top_friends_header

    override fun overlaps(other: Overlappable): Boolean = this == other

    override fun covers(other: Overlappable): Boolean = this == other
}
