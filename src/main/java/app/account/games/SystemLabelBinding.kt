/*
 * Updates a game item's friend-count label and ranking image from the owner's GameFragment each
 * time it runs.
 */
package app.account.games

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.image.setTextKeyWithOptions
import com.sellerex.id.R
import java.util.Observable

/**
 * The first argument is an Observable, or null for the first run at bind time.
 */
class SystemLabelBinding(val owner: GameItemDelegate, val containerView: View) : Function2<Any?, Any?, Unit> {
    override fun invoke(it: Any?, flag: Any?) {
        it as Observable?
        val pendingCount = (owner.fragment as GameFragment).pendingCount
        // Zero or below hides the label. A count of 1 picks the singular text key and larger
        // counts the plural one, passing the count as the count option, so 3 fills count with the
        // text 3.
        if (pendingCount <= 0) {
            containerView.findViewById<View>(R.id.systemLevelLabel).visibility = View.GONE
        } else {
            containerView.findViewById<TextView>(R.id.systemLevelLabel)
                .setTextKeyWithOptions(
                    if (pendingCount == 1) "account_games_info_friend_plays" else "account_games_info_friends_play",
                    mapOf("count" to pendingCount.toString())
                )
            containerView.findViewById<View>(R.id.systemLevelLabel).visibility = View.VISIBLE
        }
        // The ranking image's alpha is applied whatever the count.
        containerView.findViewById<ImageView>(R.id.systemImageView).alpha = (owner.fragment as GameFragment).rankingAlpha
    }
}
