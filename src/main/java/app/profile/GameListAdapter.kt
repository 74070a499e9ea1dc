/*
 * Binds the game rows of a ProfileConnectedGamesFragment's list. Each game row gets the shared
 * container style, with rounded corners set from its place in the list, and a click that opens the
 * game screen. Connected games show their pass count, nickname, level text and a checkmark and get
 * a FriendsRefreshAction as change listener. Unconnected games show how many friends play them
 * instead.
 */
package app.profile

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.util2.ListUtils as RoundedCorners
import app.ui.FragmentDataAdapter
import app.ui.ItemViewHolder
import app.ui.ListContainerUtil
import app.ui.Overlappable
import app.ui.RemoteConfigKey
import com.sellerex.id.R
import com.sellerex.id.SupercellId
import app.image.setTextKey
import app.image.setSrcKey
import app.image.setTextKeyWithOptions
class GameListAdapter(
    fragment: ProfileConnectedGamesFragment,
    list: List<Overlappable>
) : FragmentDataAdapter<ProfileConnectedGamesFragment>(fragment, list) {
    /**
     * Rows other than GameRow and NewGameRow are left untouched.
     */
    override fun onBindItem(item: ItemViewHolder, position: Int, row: Overlappable) {
        if (row is GameRow) {
            val itemView = item.containerView
            val name = row.game.name
            // With 5 items, position 4 gets 0 and positions 0 to 3 get the list_padding_horizontal
            // dimension as bottom padding.
            val bottomPadding = if (position == this.items.size - 1) 0 else itemView.resources.getDimensionPixelSize(R.dimen.list_padding_horizontal)
            ListContainerUtil.applyListContainerStyle(
                itemView.findViewById<View>(R.id.systemRowView) as ConstraintLayout,
                RoundedCorners.shouldRoundTopCorners(position, this.items),
                RoundedCorners.shouldRoundBottomCorners(position, this.items),
                0,
                bottomPadding
            )
            val nameLabel = itemView.findViewById<View>(R.id.systemNameLabel) as TextView
            nameLabel.setTextKey("game_name_$name", null)
            if (row.game.isConnected) {
                bindPassesInfo(itemView, name)
                // Replaces any listener set by an earlier bind of this holder.
                item.onChangeListener = FriendsRefreshAction(itemView, this, name)
                val nicknameLabel = itemView.findViewById<View>(R.id.systemNicknameLabel) as TextView
                nicknameLabel.text = row.game.connectedName
                val connectedName = row.game.connectedName
                // A null, empty or whitespace-only connected name hides the label.
                nicknameLabel.visibility = if (connectedName == null || connectedName.isBlank()) View.GONE else View.VISIBLE
                val levelLabel = itemView.findViewById<View>(R.id.systemLevelLabel) as TextView
                val connectedTags = row.game.connectedTags
                if (connectedTags != null) {
                    // Tags are passed as replacements keyed "1", "2", ...
                    val replacements = connectedTags.mapIndexed { index, tag -> Pair((index + 1).toString(), tag) }.toMap()
                    // Tags ["Gold", "12"] fill player_level_info_<name> with 1 = Gold and 2 = 12.
                    levelLabel.setTextKeyWithOptions("player_level_info_$name", replacements)
                    itemView.findViewById<TextView>(R.id.systemLevelLabel).visibility = View.VISIBLE
                } else {
                    // With no tags the text is cleared as well as hidden.
                    levelLabel.text = null
                    itemView.findViewById<TextView>(R.id.systemLevelLabel).visibility = View.GONE
                }
            } else {
                (itemView.findViewById<View>(R.id.passesIcon) as ImageView).setImageBitmap(null)
                itemView.findViewById<View>(R.id.passesLabel).visibility = View.GONE
                itemView.findViewById<View>(R.id.passesIcon).visibility = View.GONE
                item.onChangeListener = FriendsPlayingLabelUpdater(itemView, this, name)
                // Called at once with null arguments so the friends label is set before any change
                // notification arrives.
                item.onChangeListener?.invoke(null, null)
                itemView.findViewById<View>(R.id.systemLevelLabel).visibility = View.GONE
            }
            itemView.findViewById<ConstraintLayout>(R.id.systemRowView).setOnClickListener(
                GameRowClickListener(this, name)
            )
            // Sound effects are turned off for the row's click.
            itemView.findViewById<ConstraintLayout>(R.id.systemRowView).isSoundEffectsEnabled = false
            (itemView.findViewById<View>(R.id.systemImageView) as ImageView).setSrcKey("AppIcon_$name.png", true)
            // The checkmark follows the same connected flag as the branch above.
            itemView.findViewById<View>(R.id.checkmark).visibility = if (row.game.isConnected) View.VISIBLE else View.GONE
        } else if (row is NewGameRow) {
            val itemView2 = item.containerView
            val name = row.game.name
            val bottomPadding2 = if (position == this.items.size - 1) 0 else itemView2.resources.getDimensionPixelSize(R.dimen.list_padding_horizontal)
            ListContainerUtil.applyListContainerStyle(
                itemView2.findViewById<View>(R.id.systemRowView) as ConstraintLayout,
                RoundedCorners.shouldRoundTopCorners(position, this.items),
                RoundedCorners.shouldRoundBottomCorners(position, this.items),
                0,
                bottomPadding2
            )
            itemView2.findViewById<ConstraintLayout>(R.id.systemRowView).setOnClickListener(
                GameNewRowClickListener(
                    itemView2,
                    this,
                    name
                )
            )
            itemView2.findViewById<ConstraintLayout>(R.id.systemRowView).isSoundEffectsEnabled = false
        }
    }

    /**
     * Shows the pass count and icon only when the remote config SHOW_GAME_PASS list names this
     * game and the fragment's count for it is above 0. Otherwise both views are cleared and
     * hidden.
     */
    public fun bindPassesInfo(itemView: View, name: String) {
        // A missing count map or game entry counts as 0.
        val passCount: Int = fragment.gameCounts?.get(name) ?: 0
        val showGamePass = SupercellId.getRemoteConfigurationListOfStrings(RemoteConfigKey.SHOW_GAME_PASS)
        if (showGamePass == null || !showGamePass.contains(name) || passCount <= 0) {
            (itemView.findViewById<View>(R.id.passesIcon) as ImageView).setImageBitmap(null)
            itemView.findViewById<View>(R.id.passesLabel).visibility = View.GONE
            itemView.findViewById<View>(R.id.passesIcon).visibility = View.GONE
            return
        }
        (itemView.findViewById<View>(R.id.passesLabel) as TextView).text = if (passCount > 99) "99+" else passCount.toString()
        (itemView.findViewById<View>(R.id.passesIcon) as ImageView).setSrcKey("pass_$name.png", true)
        itemView.findViewById<View>(R.id.passesLabel).visibility = View.VISIBLE
        itemView.findViewById<View>(R.id.passesIcon).visibility = View.VISIBLE
    }
}
