/*
 * Binds the public profile's game rows. Each GameRow gets its name, nickname, level text and icon
 * from text and image keys built from the connected system's key. It gets a donate button only for
 * friends, and only when remote config lists that game. Rows of any other Overlappable type are
 * left as they are.
 */
package app.publicprofile

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import app.image.setTextKeyWithOptions
import app.list.shouldRoundBottomCorners
import app.list.shouldRoundTopCorners
import app.ui.FragmentDataAdapter
import app.ui.ItemViewHolder
import app.ui.Overlappable
import app.ui.RemoteConfigKey
import app.ui.applyListContainerStyle
import com.sellerex.id.R
import com.sellerex.id.SupercellId
import com.sellerex.id.model.IdRelationshipStatus
import com.sellerex.id.view.WidthAdjustingMultilineButton
import app.image.setTextKey
import app.image.setSrcKey
class SystemAdapter(fragment: ProfileGamesFragment, items: List<Overlappable>) :
    FragmentDataAdapter<ProfileGamesFragment>(fragment, items)
{
    override fun onBindItem(holder: ItemViewHolder, position: Int, item: Overlappable)
    {
        if (item is GameRow)
        {
            val view = holder.containerView

            val connected = item.connected
            val key = connected.key

            // Top and bottom corner rounding are decided from the row's position within items.
            view.findViewById<ConstraintLayout>(R.id.systemRowView).applyListContainerStyle(
                    shouldRoundTopCorners(position, items),
                    shouldRoundBottomCorners(position, items), 0, 0)

            view.findViewById<TextView>(R.id.systemNameLabel).setTextKey("game_name_$key", null)
            view.findViewById<TextView>(R.id.systemNicknameLabel).apply {
                text = connected.nickname
                // The label is hidden when the nickname is null, empty or whitespace only.
                visibility = if (connected.nickname.isNullOrBlank()) View.GONE else View.VISIBLE
            }

            connected.levels?.let {

                view.findViewById<TextView>(R.id.systemLevelLabel).apply {
                    // Each level is keyed by its 1-based position, so levels [12, 40] give the
                    // options {"1" to 12, "2" to 40} for this game's player_level_info text.
                    setTextKeyWithOptions("player_level_info_$key",
                            it.mapIndexed { i, level -> (i + 1).toString() to level }.toMap())
                    visibility = View.VISIBLE
                }
            } ?: run {
                // The text is cleared as well as hidden, because a recycled holder may still show
                // the previous row's levels.
                view.findViewById<TextView>(R.id.systemLevelLabel).apply {
                    text = null
                    visibility = View.GONE
                }
            }

            view.findViewById<ImageView>(R.id.systemImageView).setSrcKey("AppIcon_$key.png", true)

            val scid = fragment.publicProfileFragment?.account?.scid
            val relationshipStatus = fragment.publicProfileFragment?.profile?.r()

            // Needs both a Friends status and this game's key in the remote config list; a missing
            // list counts as false.
            val showDonateButton = relationshipStatus is IdRelationshipStatus.Acquaintance.Friends &&
                    SupercellId.getRemoteConfigurationListOfStrings(RemoteConfigKey.SHOW_GAME_DONATE_PASS)?.contains(key) == true


            // A new binder replaces the holder's previous one on every bind, and it is invoked
            // once with nulls right away.
            holder.onChangeListener = GameItemBinder(this, item, view, scid, showDonateButton, key)
            holder.onChangeListener?.invoke(null, null)

            // Without an scid, the donate views are hidden even for friends.
            if (scid != null && showDonateButton)
            {
                view.findViewById<WidthAdjustingMultilineButton>(R.id.donateButton).setOnClickListener(ConnectedSystemClickListener(this, key, connected))
                view.findViewById<ImageView>(R.id.donateIcon).setSrcKey("pass_$key.png", true)
                view.findViewById<ImageView>(R.id.donatePendingIcon).setSrcKey("pass_$key.png", true)
            }
            else
            {
                view.findViewById<Group>(R.id.donateButtonGroup).visibility = View.GONE
                view.findViewById<Group>(R.id.donatePendingGroup).visibility = View.GONE
            }
        }
    }
}
