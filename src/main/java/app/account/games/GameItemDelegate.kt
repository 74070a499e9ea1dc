/*
 * Binds each row of a game's detail list to its views: a banner, a header with a play button,
 * reward and passes headers, season progress, pass counts, friend and own-player rows, an error
 * row and a top-friends header. onBindItem checks the item in order, by equality for the singleton
 * rows and by type for the data rows, and fills the views from gameInfo, from keys built with
 * gameId and from the derived passActive flag. Several branches install an onChangeListener on the
 * holder and run its updateAlpha once with null states, so alpha is correct at bind time. The
 * score-width cache is shared by every friend and own row bound through this adapter.
 */
package app.account.games

import androidx.core.view.isVisible
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Space
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import app.account.IdGame
import app.resources.resolveColor
import app.resources.resolveDrawable
import app.ui.AsyncCache
import app.ui.ErrorRow
import app.ui.FragmentDataAdapter
import app.ui.InviteUtils
import app.ui.ItemViewHolder
import app.ui.ListContainerUtil
import app.ui.Overlappable
import app.ui.RemoteConfigKey
import app.ui.marginLayoutParams
import app.ui.setPaddingInsetUpdater
import app.ui.afterLaidOut
import app.ui2.ClickHandler
import com.google.android.material.imageview.ShapeableImageView
import com.sellerex.id.R
import com.sellerex.id.SupercellId
import com.sellerex.id.view.MyAvatarView
import com.sellerex.id.view.PassesView
import com.sellerex.id.view.WidthAdjustingMultilineButton
import java.lang.ref.WeakReference
import java.util.Calendar
import java.util.concurrent.TimeUnit
import kotlin.math.ceil
import kotlin.math.max
import app.image.setTextKey
import app.image.setSrcKey
import app.image.setProfileImage
import app.image.setTextKeyWithOptions
import app.image.setTextKeyWithReplacements
class GameItemDelegate(
    fragment: GameFragment, data: List<Overlappable>, val gameInfo: IdGame
) : FragmentDataAdapter<GameFragment>(fragment, data) {

    /**
     * Set once in init from gameInfo.name. Every asset and text key below is built by appending
     * it, for example "pass_" + gameId + ".png".
     */
    val gameId: String
    /**
     * Has three states: true or false when a value is known, and null when neither the game info
     * nor the shared configuration gives one. In SeasonRow, null hides the season icon and the
     * active label, while false shows the inactive versions.
     */
    val passActive: Boolean?

    init {
        gameId = gameInfo.name

        // The game's own connectedFlag wins. Only when it is null is the configuration's
        // season-pass flag used, and only if the configuration names this same game and has a
        // non-null season; otherwise passActive stays null.
        passActive =
            gameInfo.connectedFlag ?: with(SupercellId) {
                sharedServices.configuration.gameSeasonPassActive?.takeIf {
                    SupercellId.sharedServices.configuration.game == gameId &&
                        SupercellId.sharedServices.configuration.season != null
                }
            }
    }

    /** The game shown, under the name the click listeners use. */
    val game: IdGame
        get() = gameInfo

    /**
     * Only the OwnRow branch uses this loader, to fetch the game's app icon and hand it to a
     * GameIconUpdater.
     */
    val logoLoader = AsyncCache<Drawable>(IconLoader)

    /**
     * Holds (digit count, pixel width) from the last measurement. It starts at 0 to 0, so a
     * request for 0 digits returns 0 without measuring anything.
     */
    var widthCache: kotlin.Pair<Int, Int> = 0 to 0

    // Width of `digits` zero characters in the view's font; the last result is cached.
    fun measureScoreWidth(view: TextView, digits: Int): Int {
        // Only one entry is kept, so alternating between two digit counts measures again each
        // time. The key is the digit count alone, so a view with a different font but the same
        // count gets the cached width.
        if (widthCache.first == digits) {
            return widthCache.second
        }
        val paint = view.paint
        // For digits = 3 this measures "000". A measured width of 25.2 px is rounded up to 26
        // before it is stored.
        val charsWidth = paint.measureText(
            (0 until digits).map { "0" }.joinToString("")
        )
        widthCache = digits to ceil(charsWidth).toInt()
        return widthCache.second
    }

    /**
     * Checks run top to bottom and the first match wins. An item that matches none of the cases
     * leaves the view as it was.
     */
    override fun onBindItem(holder: ItemViewHolder, position: Int, item: Overlappable) {
        val itemView = holder.containerView

        when {
            item == BannerItem -> {
                val logoContainer: FrameLayout = itemView.findViewById(R.id.logo_container)
                // The adjuster reacts to every later layout change of the logo container, not only
                // to the first layout.
                logoContainer.addOnLayoutChangeListener(LogoMarginAdjuster(itemView))
                val logoBackground: ImageView = itemView.findViewById(R.id.logo_background)
                logoBackground.setSrcKey("gp_head_bg_${gameId}.png", true)
                val logo: ImageView = itemView.findViewById(R.id.logo)
                logo.setSrcKey("gp_head_logo_${gameId}.png", true)
                // A connected game hides the tall guide and scales the logo to 125%. An
                // unconnected game shows the guide and scales the logo to 75%. Both branches set
                // the scale explicitly, so a reused view never keeps the other state.
                if (gameInfo.isConnected) {
                    val logoTallGuide: Space = itemView.findViewById(R.id.logo_tall_guide)
                    logoTallGuide.visibility = View.GONE
                    itemView.findViewById<ImageView>(R.id.logo).scaleX = 1.25f
                    itemView.findViewById<ImageView>(R.id.logo).scaleY = 1.25f
                } else {
                    val logoTallGuide: Space = itemView.findViewById(R.id.logo_tall_guide)
                    logoTallGuide.visibility = View.VISIBLE
                    itemView.findViewById<ImageView>(R.id.logo).scaleX = 0.75f
                    itemView.findViewById<ImageView>(R.id.logo).scaleY = 0.75f
                }
            }
            item == GameListHeaderRow -> {
                if (gameInfo.isConnected) {
                    // Prefers the player's connected name. Without one, it falls back to the
                    // localized game-name key.
                    if (gameInfo.connectedName != null) {
                        itemView.findViewById<TextView>(R.id.systemNicknameLabel).text =
                            gameInfo.connectedName
                    } else {
                        val nicknameLabel: TextView = itemView.findViewById(R.id.systemNicknameLabel)
                        nicknameLabel.setTextKey("game_name_${gameId}", null)
                    }
                    // The listener runs immediately with null states so the image alpha matches
                    // the current state now, not only after the first change event.
                    holder.onChangeListener = SystemImageAlphaUpdater(this, itemView).apply {
                        updateAlpha(state = null, newState = null)
                    }
                    // Tags are numbered from 1 as option keys: ["A", "B"] becomes {"1": "A", "2":
                    // "B"} for the level text. Without tags, the label is cleared and hidden.
                    gameInfo.connectedTags?.let { tags ->
                        itemView.findViewById<TextView>(R.id.systemLevelLabel)
                            .setTextKeyWithOptions(
                                key = "player_level_info_full_${gameId}",
                                options = tags.mapIndexed { index, s -> "${index + 1}" to s }.toMap()
                            )
                        itemView.findViewById<TextView>(R.id.systemLevelLabel).isVisible = true
                    } ?: run {
                        itemView.findViewById<TextView>(R.id.systemLevelLabel).text = null
                        itemView.findViewById<TextView>(R.id.systemLevelLabel).isVisible = false
                    }
                    // The play button appears only when this game is not the one named in the
                    // shared configuration and a systemKey exists. Its listener is created with
                    // index 0.
                    if (SupercellId.sharedServices.configuration.game != gameId && gameInfo.systemKey != null
                    ) {
                        itemView.findViewById<WidthAdjustingMultilineButton>(R.id.gameButton).isVisible =
                            true
                        val gameButton: WidthAdjustingMultilineButton = itemView.findViewById(R.id.gameButton)
                        gameButton.setTextKey("account_games_info_play", null)
                        val gameButton2: WidthAdjustingMultilineButton = itemView.findViewById(R.id.gameButton)
                        gameButton2.setOnClickListener(GameListClickListener(this, 0))
                    } else {
                        itemView.findViewById<WidthAdjustingMultilineButton>(R.id.gameButton).isVisible =
                            false
                    }
                    // Connected players never see the description group. Only the unconnected
                    // branch below shows it.
                    itemView.findViewById<Group>(R.id.descriptionGroup).visibility = View.GONE
                } else {
                    val nicknameLabel: TextView = itemView.findViewById(R.id.systemNicknameLabel)
                    nicknameLabel.setTextKey("game_name_${gameId}", null)
                    holder.onChangeListener = SystemLabelBinding(this, itemView).apply {
                        updateAlpha(state = null, newState = null)
                    }
                    // For unconnected games the button depends on systemId instead. INVISIBLE,
                    // unlike GONE, keeps the button's space in the layout.
                    if (gameInfo.systemId != null) {
                        itemView.findViewById<WidthAdjustingMultilineButton>(R.id.gameButton).visibility =
                            View.VISIBLE
                        val gameButton: WidthAdjustingMultilineButton = itemView.findViewById(R.id.gameButton)
                        gameButton.setTextKey("account_games_info_play", null)
                        val gameButton2: WidthAdjustingMultilineButton = itemView.findViewById(R.id.gameButton)
                        gameButton2.setOnClickListener(GameClickListener2(this))
                    } else {
                        itemView.findViewById<WidthAdjustingMultilineButton>(R.id.gameButton).visibility =
                            View.INVISIBLE
                    }

                    val descriptionLabel: TextView = itemView.findViewById(R.id.descriptionLabel)
                    descriptionLabel.setTextKey("account_game_description_${gameId}", null)
                    itemView.findViewById<ImageView>(R.id.descriptionLogo)
                        .setSrcKey("logo_small_${gameId}.png", true)
                    val descriptionGroup: Group = itemView.findViewById(R.id.descriptionGroup)
                    descriptionGroup.visibility = View.VISIBLE
                }
                itemView.findViewById<ImageView>(R.id.systemImageView)
                    .setSrcKey("AppIcon_${gameId}.png", true)
                // ImageViewUpdater is scheduled to run after the image view has been laid out,
                // when its size is known.
                itemView.findViewById<ImageView>(R.id.systemImageView).afterLaidOut(ImageViewUpdater(itemView.findViewById<ImageView>(R.id.systemImageView), this)
                )
            }
            item == GameListRewardHeaderRow -> {
                val rewardHeader: TextView = itemView.findViewById(R.id.rewardHeader)
                rewardHeader.setTextKey("account_game_reward", null)
                itemView.findViewById<ImageView>(R.id.rewardImage)
                    .setSrcKey("reward_logo_${gameId}.png", true)
                val rewardTitle: TextView = itemView.findViewById(R.id.rewardTitle)
                rewardTitle.setTextKey("account_game_reward_title_${gameId}", null)
                val rewardDescription: TextView = itemView.findViewById(R.id.rewardDescription)
                rewardDescription.setTextKey("account_game_reward_description_${gameId}", null)
            }
            item == GameListPassesHeaderRow -> {
                val gamePassesHeader: TextView = itemView.findViewById(R.id.gamePassesHeader)
                gamePassesHeader.setTextKey("account_game_pass_header_${gameId}", null)
            }
            item is SeasonRow -> {
                val horizontalMargin = itemView.resources
                    .getDimensionPixelSize(R.dimen.list_padding_horizontal)
                // Corner rounding depends on this row's neighbours in items, so only rows at the
                // edge of a group get rounded corners.
                ListContainerUtil.applyListContainerStyle(
                    itemView.findViewById<ConstraintLayout>(R.id.seasonContainer),
                    shouldRoundTopCorners(position, items),
                    shouldRoundBottomCorners(position, items),
                    0, horizontalMargin
                )

                // A SeasonRow must carry a season; a null season throws here.
                val season = item.season!!
                // true gives gold styling with the active icon and label. false gives gray styling
                // with the inactive icon and label. null gives gray styling with the icon and
                // label hidden.
                if (passActive == true) {
                    itemView.findViewById<ImageView>(R.id.seasonIcon).setSrcKey("pass_${gameId}.png", true)
                    val seasonActiveLabel: TextView = itemView.findViewById(R.id.seasonActive)
                    seasonActiveLabel.setTextKey("account_game_pass_season_active_${gameId}", null)
                    val color = itemView.context.resolveColor(R.color.text_gold)
                    itemView.findViewById<TextView>(R.id.seasonDescription).setTextColor(color)
                    itemView.findViewById<TextView>(R.id.seasonActive).setTextColor(color)
                    itemView.findViewById<TextView>(R.id.seasonEnds).setTextColor(color)
                    itemView.findViewById<ProgressBar>(R.id.seasonProgress)
                        .progressDrawable = itemView.context.resolveDrawable(R.drawable.season_background)
                } else {
                    val seasonIcon: ImageView = itemView.findViewById(R.id.seasonIcon)
                    if (passActive == false) {
                        seasonIcon.setSrcKey(
                            "pass_inactive_${gameId}.png", true
                        )
                        val seasonActiveLabel: TextView = itemView.findViewById(R.id.seasonActive)
                        seasonActiveLabel.setTextKey(
                            "account_game_pass_season_not_active_${gameId}", null
                        )
                        itemView.findViewById<ImageView>(R.id.seasonIcon).isVisible = true
                        itemView.findViewById<TextView>(R.id.seasonActive).isVisible = true
                    } else {
                        itemView.findViewById<ImageView>(R.id.seasonIcon).isVisible = false
                        itemView.findViewById<TextView>(R.id.seasonActive).isVisible = false
                    }

                    val color = itemView.context.resolveColor(R.color.gray40)
                    itemView.findViewById<TextView>(R.id.seasonDescription).setTextColor(color)
                    itemView.findViewById<TextView>(R.id.seasonActive).setTextColor(color)
                    itemView.findViewById<TextView>(R.id.seasonEnds).setTextColor(color)
                    itemView.findViewById<ProgressBar>(R.id.seasonProgress)
                        .progressDrawable = itemView.context.resolveDrawable(
                        R.drawable.season_background_inactive
                    )
                }

                with(itemView.findViewById<TextView>(R.id.seasonEnds)) {
                    val endDate = season.endDate
                    val end = endDate.time
                    val now = Calendar.getInstance().time
                    // Remaining time is split into whole days and the leftover hours of the
                    // partial day, each floored at 0. With 2 days 5 h 30 min left this gives days
                    // = 2 and hours = 5. A season that has ended gives 0 and 0.
                    val (hours, days) = (end - now.time).let {
                        max(0L, (it % (TimeUnit.DAYS.toMillis(1))) / (TimeUnit.HOURS.toMillis(1))) to max(
                            0L, it / (TimeUnit.DAYS.toMillis(1))
                        )
                    }
                    // When at least one full day remains, the days key is used; otherwise the
                    // hours key is used. Both values are always passed as options.
                    setTextKeyWithOptions(
                        key = when {
                            (days > 0) -> "date_util_ends_in_days"
                            else -> "date_util_ends_in_hours"
                        },
                        options = mapOf(
                            "hours" to "$hours",
                            "days" to "$days"
                        )
                    )
                }
                // Season length and elapsed time are measured in whole hours
                val max = ((season.endDate.time - season.startDate.time) / TimeUnit.HOURS.toMillis(1)).toInt()
                with(itemView.findViewById<ProgressBar>(R.id.seasonProgress)) {
                    this.max = max
                    val progress =
                        ((Calendar.getInstance().timeInMillis - season.startDate.time) / TimeUnit.HOURS.toMillis(1)).toInt()
                    // Progress is clamped into 0..max. Before the start it shows 0, and after the
                    // end it shows max: in a 240-hour season, 300 hours after the start gives 240.
                    this.progress = progress.takeIf { it >= 0 }?.let { if (it <= max) it else max } ?: 0
                }
            }
            item is PassesRow -> {
                val horizontalMargin = itemView.resources
                    .getDimensionPixelSize(R.dimen.list_padding_horizontal)
                ListContainerUtil.applyListContainerStyle(
                    itemView.findViewById<ConstraintLayout>(R.id.passesContainer),
                    shouldRoundTopCorners(position, items),
                    shouldRoundBottomCorners(position, items),
                    0, horizontalMargin
                )

                // The number of passes drives the icon count, the label wording and the
                // inventory-full check.
                val count = item.passes.size
                itemView.findViewById<PassesView>(R.id.passesIcons).apply {
                    this.spacing = androidx.lifecycle.q0_2.i(4 * com.android.billingclient.api.DisplayDensity.scale)
                    this.count = count
                    this.srcKey = "pass_${gameId}.png"
                }
                // A count of exactly 1 uses the key with "one_" inserted before gameId. Any other
                // count, including 0, uses the plain key.
                itemView.findViewById<TextView>(R.id.passesLabel).setTextKeyWithOptions(
                    key = "account_game_pass_count_${if (count == 1) "one_" else ""}${gameId}",
                    options = mapOf("count" to "$count")
                )
                // When no remote maximum exists for this game, the tag's visibility is not
                // touched. With a maximum of 5, a count of 5 or more shows the tag.
                SupercellId.getRemoteConfigurationLongOrNull(RemoteConfigKey.MAX_PASSES, gameId)?.let { max ->
                    itemView.findViewById<TextView>(R.id.inventoryFullTagLabel).isVisible =
                        (count >= max)
                }
                // The activation group shows only when the pass is known to be inactive (false,
                // not null) and the game has a systemUrl.
                val showActivateGroup = passActive == false && gameInfo.systemUrl != null
                itemView.findViewById<TextView>(R.id.activateLabel).setTextKey(
                    "account_game_pass_activate_${gameId}", null
                )
                itemView.findViewById<Group>(R.id.activateGroup).isVisible = showActivateGroup
                // The activate button gets a listener with index 1 only when a systemUrl exists.
                if (gameInfo.systemUrl != null) {
                    itemView.findViewById<WidthAdjustingMultilineButton>(R.id.activateButton).setOnClickListener(
                        ClickHandler(this, 1)
                    )
                }
                // The same pattern as the header: the binding is installed and applied once right
                // away for the initial alpha.
                holder.onChangeListener = DonateSectionBinding(this, itemView, item).also {
                    it.updateAlpha(state = null, newState = null)
                }
            }
            item is FriendRow -> {
                ListContainerUtil.applyListContainerStyle(
                    itemView.findViewById<LinearLayout>(R.id.friendContainer),
                    shouldRoundTopCorners(position, items),
                    shouldRoundBottomCorners(position, items),
                    0, 0
                )

                with(itemView.findViewById<ShapeableImageView>(R.id.friendImageView)) {
                    setProfileImage(item.image)
                }
                val nameLabel: TextView = itemView.findViewById(R.id.friendNameLabel)
                // Name fallback order: the display name, then the formatted scid, then the app
                // account string. The result can still be null, which leaves the label empty.
                val name = item.name
                    ?: (item.account.scid)?.let { InviteUtils.formatSupercellId(it) }
                    ?: item.account.appAccount?.account
                nameLabel.text = name
                // The name is gray when it came from a fallback (no display name) and black
                // otherwise.
                itemView.findViewById<TextView>(R.id.friendNameLabel).setTextColor(
                    itemView.context.resolveColor(if (item.name == null) R.color.gray40 else R.color.black)
                )
                val gameNickname = item.gameNickname
                holder.onChangeListener =
                    FriendRowBinder(this, item, holder, itemView, gameNickname).also {
                        it.updateAlpha(state = null, newState = null)
                    }
                item.score?.let { score ->
                    itemView.findViewById<TextView>(R.id.scoreTextView).apply {
                        text = "$score"
                        // The minimum width comes from the item's scoreDigits, so scores with the
                        // same digit count get the same width.
                        minimumWidth = measureScoreWidth(this, item.scoreDigits)
                    }
                    itemView.findViewById<ImageView>(R.id.scoreIconView)
                        .setSrcKey("score_icon_${gameId}.png", true)
                    itemView.findViewById<LinearLayout>(R.id.scoreContainer).isVisible = true
                } ?: run {
                    itemView.findViewById<LinearLayout>(R.id.scoreContainer).isVisible = false
                }
                // The whole container is clickable, with index 0 and the bound item passed to the
                // listener.
                itemView.findViewById<LinearLayout>(R.id.friendContainer).setOnClickListener(
                    FriendRowClickListener(0, this, item)
                )
            }
            item is OwnRow -> {
                // Tags this view with z-order value 1 under zorder_tag_id.
                itemView.setTag(R.id.zorder_tag_id, 1)

                itemView.findViewById<MyAvatarView>(R.id.ownImageView).bindProfileImage(item.image)
                val name = item.name
                    ?: (item.account.scid)?.let { InviteUtils.formatSupercellId(it) }
                    ?: item.account.appAccount?.account
                itemView.findViewById<TextView>(R.id.ownNameLabel).text = name
                itemView.findViewById<TextView>(R.id.ownNameLabel).setTextColor(
                    itemView.context.resolveColor(if (item.name == null) R.color.gray40 else R.color.black)
                )
                item.gameNickname?.let { gameNickname ->
                    val weakHolder = WeakReference(holder)
                    logoLoader.load("AppIcon_${gameId}.png", GameIconUpdater(weakHolder, item, itemView))
                    itemView.findViewById<TextView>(R.id.ownPlayingNameLabel).text =
                        gameNickname
                    itemView.findViewById<LinearLayout>(R.id.ownGameNameContainer).isVisible = true
                } ?: run {
                    itemView.findViewById<LinearLayout>(R.id.ownGameNameContainer).isVisible = false
                }
                item.score?.let { score ->
                    itemView.findViewById<TextView>(R.id.ownScoreTextView).apply {
                        text = "$score"
                        minimumWidth = measureScoreWidth(this, item.scoreDigits)
                    }
                    itemView.findViewById<ImageView>(R.id.ownScoreIconView)
                        .setSrcKey("score_icon_${gameId}.png", true)
                    itemView.findViewById<LinearLayout>(R.id.ownScoreContainer).isVisible = true
                } ?: run {
                    itemView.findViewById<LinearLayout>(R.id.ownScoreContainer).isVisible = false
                }
            }
            item is ErrorRow -> {
                setPaddingInsetUpdater(12, R.id.body, itemView, false)

                // Clears the top margin and sets the bottom margin to the list's horizontal
                // padding dimension. requestLayout then applies the changed parameters.
                itemView.findViewById<LinearLayout>(R.id.errorContainer).apply {
                    (marginLayoutParams)?.apply {
                        topMargin = 0
                    }
                    (marginLayoutParams)?.apply {
                        bottomMargin =
                            context.resources.getDimensionPixelSize(R.dimen.list_padding_horizontal)
                    }
                    requestLayout()
                }
                // Retry uses a GameClickListener created with index 0.
                itemView.findViewById<WidthAdjustingMultilineButton>(R.id.errorRetryButton)
                    .setOnClickListener(GameClickListener(this, 0))
            }
            item is TopFriendsHeaderRow -> {
                // The safe call skips the whole block if the layout has no such label. The game
                // name is read directly from the locale manager and becomes an empty string when
                // missing, then passed as the "game" replacement.
                itemView.findViewById<TextView>(R.id.top_friends_label)?.apply {
                    setTextKeyWithReplacements(
                        "account_game_top_friends",
                        arrayOf("game" to (SupercellId.sharedServices.localeManager.getString("game_name_${gameId}")
                            .orEmpty())),
                        null
                    )
                }
            }
        }
    }
}
