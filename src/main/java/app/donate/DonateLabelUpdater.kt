/*
 * Sets the header label from the number of remaining season pass donations for a game. The count
 * picks the text key prefix, and the count is also inserted as the "count" replacement.
 */
package app.donate

import android.view.View
import android.widget.TextView
import com.sellerex.id.R
import java.util.Locale
import java.util.Observable
import app.image.setTextKeyWithReplacements
class DonateLabelUpdater(
    val adapter: FriendsAdapter,
    val game: String,
    val containerView: View
) : (Observable?, Any?) -> Unit
{
    override fun invoke(observable: Observable?, args: Any?) {
        val numDonations = adapter.fragment.friendsData?.countSeasonPassUnlocks(game) ?: 0;
        // Example: for game "abc", 1 gives "account_donate_count_one_abc_season_pass". 0 gives the
        // "no_more" key, and any other count, negative included, gives the plain "count" key.
        val resourceScope = when (numDonations) {
            0 -> "account_donate_no_more_"
            1 -> "account_donate_count_one_"
            else -> "account_donate_count_"
        } + game + "_" + "SEASON_PASS".lowercase(Locale.ENGLISH)

        containerView.findViewById<TextView>(R.id.donateLabel)
            .setTextKeyWithReplacements(resourceScope, arrayOf("count" to numDonations.toString()), null)
    }

}
