/*
 * Shows one game's page as a RecyclerView list of header, season, shop and friend ranking rows,
 * backed by GameItemDelegate. Most settings are lazy values, computed once from the profile, the
 * game name and remote config. onViewCreated builds the rows, attaches the adapter and registers
 * shop and friends listeners. Those listeners fill shopData and items, and reloadItems rebuilds
 * the rows from these fields and pushes them to the adapter. onDestroyView removes the listeners
 * and resets job for the next view, while BackStackEntry records which profile and game to open
 * and sizes the header.
 */
package app.account.games

import app.ui2.isLandscapeNotTablet
import app.ui2.isSmallScreen
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.account.FriendInfo
import app.account.PublicProfile
import app.account.IdGame
import app.account.state.SawNewGame
import app.account.state.ShopData
import app.ui.ErrorRow
import app.ui.Left
import app.ui.PromiseHolder
import app.ui.Overlappable
import app.ui.Right
import app.ui2.ScrollToolbarFragment
import app.ui2.isSortOfATablet
import app.ui2.mainActivity
import com.sellerex.id.R
import com.sellerex.id.SupercellId
import com.sellerex.id.model.IdProfile
import com.sellerex.id.ui.profile.LinearLayoutManagerWrapper
import kotlinx.android.synthetic.main.fragment_game.*
import androidx.recyclerview.widget.RecyclerView
import java.util.concurrent.CancellationException
import android.os.Parcel
import app.ui2.BackStack
import com.sellerex.id.ui.MainActivity
import com.sellerex.id.util.KParcelable
import app.account.games.GameHeadFragment
import app.ui2.AddFriendsTabletFragment
import app.ui2.BaseFragment
import app.ui2.HeadFragment
import app.ui2.NavigationFragment as PhoneNavigationFragment
import app.support.MultiTypeCreator

class GameFragment : ScrollToolbarFragment() {
    val profile: IdProfile? by lazy(EntryAvatarProvider(this))
    val gameName: String? by lazy(SelectedEntryNameProvider(this))
    val game: IdGame? by lazy(SelectedProfileProvider(this))
    /**
     * Holds a Boolean typed as Any; reloadItems casts it.
     */
    private val showReward by lazy(GameConditionLambda(this, 0))
    private val showShop: Boolean by lazy(GamePassEnabledCheck(this))
    val showRanking: Boolean by lazy(RankingVisibilityCheck(this))
    private val donatePassEnabled by lazy(GameDonatePassCheck(0, this))
    /** Friends may be given this game's season pass (SHOW_GAME_DONATE_PASS). */
    val donationsEnabled: Boolean
        get() = donatePassEnabled as Boolean
    /** The shop's items and donations of this game's season passes (DonationActionHandler). */
    var shopData: ShopData? = null
    /** The ranking rows of the friends who play this game, and the own row (buildItems). */
    var items: List<Overlappable>? = null
    /** How many friends play this game (FriendListUpdater). */
    var pendingCount = 0
    /**
     * The last rows built by reloadItems; onViewCreated hands them to the new adapter.
     */
    private var rows: List<Overlappable> = emptyList()
    var position = 0
    /**
     * Both listeners are added in onViewCreated and removed in onDestroyView.
     */
    private val shopListener = DonationActionHandler(this, 0)
    private val connectedSystemsListener = FriendListUpdater(this)
    val itemsState = PromiseHolder<List<Overlappable>>(SetListLambda(this), IgnoreExceptionLambda.INSTANCE)
    /** Completes with the game icon's frame on screen once it is laid out (ImageViewUpdater); the new-game reveal aims its video at it. */
    var job: kotlinx.coroutines.CompletableDeferred<android.graphics.Rect> = kotlinx.coroutines.CompletableDeferred()
    /**
     * Setting this refreshes every row, so views that read it, such as each row's system image
     * alpha, pick up the new value.
     */
    var rankingAlpha: Float = 1f
        set(value) {
            field = value
            (view?.findViewById<RecyclerView>(R.id.contentList)?.adapter as? GameItemDelegate)?.refreshAll()
        }

    /** Sets [rankingAlpha]; the new-game reveal hides the game's image while its video plays. */
    fun setAlphaAndRefresh(alpha: Float) {
        rankingAlpha = alpha
    }

    /**
     * Builds the ranking rows: one FriendRow per friend plus, when the ranking is shown, the
     * player's own row, all padded to a shared digit count and then sorted.
     */
    fun buildItems(friends: List<FriendInfo>, accounts: List<PublicProfile>, gameId: String): List<Overlappable> {
        // Number of digits needed to show the highest level in the ranking
        val digits: Int? = if (showRanking) {
            val levels = ArrayList<Int>()
            for (account in accounts) {
                val system = account.connectedSystems.firstOrNull { it.game == gameId }
                val level = system?.score?.let { Math.abs(it) }
                if (level != null) {
                    levels.add(level)
                }
            }
            // Friends' scores count by absolute value, so a negative score still widens the
            // column.
            var maxLevel = levels.maxOrNull()
            val ownProfile = profile
            val ownLevel = game?.level
            if (showRanking && ownProfile != null && ownLevel != null) {
                // The own level is merged with the friend levels. With no friend levels, the
                // own level alone sets the digits.
                maxLevel = maxLevel?.let { Math.max(ownLevel, it) } ?: ownLevel
            }
            // The digit count is ceil(log10(max + 1)), at least 1: a max of 0 or 9 gives 1, 10 or
            // 99 gives 2, and 100 gives 3. With no levels at all the result is null.
            maxLevel?.let { Math.max(1, Math.ceil(Math.log10(it.toDouble() + 1)).toInt()) }
        } else {
            null
        }
        // If accounts repeat an account id, the last one wins.
        val accountsById = accounts.associateBy { it.account }
        val friendRankingRows = friends.map { friend ->
            val system = accountsById[friend.account]?.connectedSystems?.firstOrNull { it.game == gameId }
            // A friend with no matching account or connected system still gets a row, with no
            // nickname and no level. When the ranking is hidden or no level exists, every row gets
            // 0 digits.
            val level = if (showRanking && system != null) system.score else null
            FriendRow(friend.account, friend.name, friend.image, friend.relationship, system?.nickname, level,
                    digits ?: 0)
        }
        val ownProfile = profile
        val ownGame = game
        // The own row is added only when the ranking is shown, some level set the digit count and
        // the player has an account in this game.
        val ranked: List<GameRow> =
            if (showRanking && digits != null && ownProfile != null && ownGame != null && ownGame.hasAccount) {
                friendRankingRows + OwnRow(ownProfile.account, ownProfile.name, ownProfile.myProfileImage,
                        ownGame.nickname, ownGame.level, digits)
            } else {
                friendRankingRows
            }
        val collator = SupercellId.sharedServices.configuration.collator
        // sortedWith is stable, so the last sort is primary. The score decides first (highest
        // first, rows without a score last), then the name in the collator's order.
        return ranked.sortedWith(CollatorNameComparator(collator)).sortedWith(ScoreComparator2())
    }

    /**
     * Rebuilds the whole row list in a fixed order: tablet banner, game header, optional reward
     * header, then the season and shop group and the friends group. Each group has its own header
     * and appears only when it has rows. Example: on a phone with no reward, season, shop data or
     * friends, the list is just the game header.
     */
    fun reloadItems() {
        // Without a game name nothing is rebuilt and the adapter keeps its rows.
        val gameName = this.gameName ?: return
        val title = if (resources.isSortOfATablet()) BannerItem else null
        val reward = if (showReward as Boolean) GameListRewardHeaderRow else null
        // The game's own season wins; the configured season is used only when the configuration is
        // for this same game.
        val season = game?.season ?: SupercellId.sharedServices.configuration.season?.takeIf {
            SupercellId.sharedServices.configuration.game == gameName
        }
        val seasonRow = season?.let { SeasonRow(it) }
        // Shop rows need both showShop and loaded shopData: a successful load with an empty
        // inventory adds nothing, and a failed load adds an error row.
        val shopRows: List<Overlappable> = shopData?.takeIf { showShop }?.let { state ->
            when (val result = state.shopItems) {
                is Left -> result.value.inventory.takeIf { it.isNotEmpty() }?.let { listOf(PassesRow(it)) }
                is Right -> listOf(ErrorRow(result.value))
            }
        } ?: emptyList()
        val progressRows = (listOfNotNull(seasonRow) + shopRows).takeIf { it.isNotEmpty() }
        val progressGroup = progressRows?.let { listOf(GameListPassesHeaderRow) + addSpacers(it) } ?: emptyList()
        val friendGroup = items?.takeIf { it.isNotEmpty() }?.let {
            listOf(TopFriendsHeaderRow) + addSpacers(it)
        } ?: emptyList()
        rows = listOfNotNull(title, GameListHeaderRow, reward) + progressGroup + friendGroup
        (view?.findViewById<RecyclerView>(R.id.contentList)?.adapter as? GameItemDelegate)?.updateData(rows)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_game, container, false)
    }

    /**
     * Cancelling stops anything still awaiting the old icon frame, and the fresh deferred lets the
     * next view complete it again.
     */
    override fun onDestroyView() {
        job.cancel(CancellationException())
        job = kotlinx.coroutines.CompletableDeferred()

        // Removing the listeners keeps shop and friends updates from reaching this fragment while
        // it has no view.
        with(SupercellId.sharedServices) {
            shop.removeListener(shopListener)
            friends.removeListener(connectedSystemsListener)
        }
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        val game = game
        // A missing game shows a generic error whose callback goes back.
        if (game == null) {
            mainActivity?.showErrorMessage("generic") { mainActivity?.handleBackPress() }
        } else {
            // A game that still counts as new is recorded as seen when the page resumes.
            if (game.isNew()) {
                SupercellId.sharedServices.clientState.update(SawNewGame(game.id))
            }
            val analytics = SupercellId.sharedServices.sessionCache

            analytics.trackScreen("Game ${game.descriptor.name}")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val game = game
        // With no game the list stays empty and no listeners are added; onResume reports the
        // error.
        if (game != null) {
            // Rows are built before the adapter exists, so the adapter starts with them. reloadItems'
            // own adapter update does nothing here.
            reloadItems()
            contentList.setHasFixedSize(true)
            contentList.setChildDrawingOrderCallback(ZOrderProvider(this))
            contentList.layoutManager = LinearLayoutManagerWrapper()
            contentList.adapter = GameItemDelegate(this, rows, game)

            // Each listener is added before its refresh so the refreshed result reaches it; the
            // shop is only watched when the shop is shown.
            if (showShop) {
                with(SupercellId.sharedServices) {
                    shop.addListener(shopListener)
                    shop.refresh()
                }
            }
            with(SupercellId.sharedServices.friends) {
                addListener(connectedSystemsListener)
                refresh()
            }
        }
    }

    /**
     * Describes a game page on the back stack by profile and game name, and picks the header,
     * navigation and insets for it. Landscape phones get HeadFragment and AddFriendsTabletFragment
     * instead of GameHeadFragment and the phone navigation.
     */
    class BackStackEntry(val profile: IdProfile?, val gameName: String?) : BackStack.Entry(), KParcelable {
        override val fragmentClass: Class<out ScrollToolbarFragment> = GameFragment::class.java

        override val retainOnBack = true

        /**
         * Gives the header background image name for this game, or none on landscape phones.
         */
        override fun getSubtitle(mainActivity: MainActivity): String? {
            return if (isLandscapeNotTablet(
                    mainActivity.resources
                )) null else "gp_head_bg_$gameName.png"
        }

        override fun getTargetClass(mainActivity: MainActivity): Class<out ScrollToolbarFragment> {
            return if (mainActivity.resources.isLandscapeNotTablet()) HeadFragment::class.java
            else GameHeadFragment::class.java
        }

        override fun getNavigationClass(activity: MainActivity): Class<out BaseFragment> {
            return if (activity.resources.isLandscapeNotTablet()) AddFriendsTabletFragment::class.java else PhoneNavigationFragment::class.java
        }

        override fun getContentTop(
            mainActivity: MainActivity,
            baseInset: Int,
            totalInset: Int,
            statusBarInset: Int
        ): Int {
            // Content starts below the total inset plus a header of 80 on small screens or 150
            // otherwise, multiplied by the display density scale and passed through q0_2.i.
            return totalInset + (if (isSmallScreen(mainActivity.resources))
                androidx.lifecycle.q0_2.i(80 * com.android.billingclient.api.DisplayDensity.scale)
            else
                androidx.lifecycle.q0_2.i(150 * com.android.billingclient.api.DisplayDensity.scale))
        }

        override fun getTopInset(
            mainActivity: MainActivity,
            baseInset: Int,
            totalInset: Int,
            statusBarInset: Int
        ): Int {
            return HeadFragment.getTopInset(baseInset, totalInset, statusBarInset)
        }

        override fun isNavigationVisible(activity: MainActivity): Boolean {
            return activity.resources.isLandscapeNotTablet().not()
        }

        override fun getSheetOffset(
            mainActivity: MainActivity,
            baseInset: Int,
            totalInset: Int,
            statusBarInset: Int
        ): Int {
            return HeadFragment.getSheetOffset(baseInset, totalInset, statusBarInset)
        }

        /**
         * The profile is written first and then the name, so whatever reads the parcel must take
         * them in that order.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeParcelable(profile, flags)
            dest.writeString(gameName)
        }

        override fun toString(): String {
            return "BackStackEntry(profile=$profile, gameName=$gameName)"
        }

        /**
         * Equality and hashCode both use only profile and gameName, so equal entries hash alike;
         * null fields hash as 0.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is BackStackEntry) return false

            return profile == other.profile && gameName == other.gameName
        }

        override fun hashCode(): Int {
            return (profile?.hashCode() ?: 0) * 31 + (gameName?.hashCode() ?: 0)
        }

        companion object {
            @JvmField
            val CREATOR = MultiTypeCreator(2)
        }
    }
}
