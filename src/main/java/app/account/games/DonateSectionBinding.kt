/*
 * Shows or hides the donate section of a game item each time it runs, reading flags from the
 * owner's GameFragment. When donations are enabled and pendingCount is above zero, the divider and
 * guide show, and then either the donate label and button or the cannot-donate label shows, chosen
 * by whether the PassesRow holds a pass with AvailableStatus. Otherwise all five views are hidden.
 */
package app.account.games

import android.view.View
import android.widget.Space
import android.widget.TextView
import app.account.AvailableStatus
import app.profile2.ActionClickListener
import app.ui.Overlappable
import com.sellerex.id.R
import com.sellerex.id.view.WidthAdjustingMultilineButton
import java.util.Observable
import app.image.setTextKey
class DonateSectionBinding(val owner: GameItemDelegate, val containerView: View, val passesRow: Overlappable) : Function2<Any?, Any?, Unit> {
    override fun invoke(it: Any?, flag: Any?) {
        it as Observable?
        if ((owner.fragment as GameFragment).donationsEnabled && (owner.fragment as GameFragment).pendingCount > 0) {
            containerView.findViewById<View>(R.id.donateDivider).visibility = View.VISIBLE
            containerView.findViewById<Space>(R.id.donateGuide).visibility = View.VISIBLE
            // Exactly one of the donate pair and the cannot-donate label is visible; an empty pass
            // list counts as none available.
            val available = (passesRow as PassesRow).passes.any { it.status == AvailableStatus }
            containerView.findViewById<TextView>(R.id.donateLabel).apply {
                // The text key includes gameId, so each game has its own donate and cannot-donate
                // strings.
                setTextKey("account_game_pass_donate_${owner.gameId}", null)
                visibility = if (available) View.VISIBLE else View.GONE
            }
            containerView.findViewById<WidthAdjustingMultilineButton>(R.id.donateButton).apply {
                // Clicks are routed through ActionClickListener, passing this binding and the
                // value 1.
                setOnClickListener(ActionClickListener(this@DonateSectionBinding, 1))
                visibility = if (available) View.VISIBLE else View.GONE
            }
            containerView.findViewById<TextView>(R.id.cannotDonateLabel).apply {
                setTextKey("account_game_pass_cannot_donate_${owner.gameId}", null)
                visibility = if (available) View.GONE else View.VISIBLE
            }
        } else {
            containerView.findViewById<View>(R.id.donateDivider).visibility = View.GONE
            containerView.findViewById<Space>(R.id.donateGuide).visibility = View.GONE
            containerView.findViewById<TextView>(R.id.donateLabel).visibility = View.GONE
            containerView.findViewById<WidthAdjustingMultilineButton>(R.id.donateButton).visibility = View.GONE
            containerView.findViewById<TextView>(R.id.cannotDonateLabel).visibility = View.GONE
        }
    }
}
