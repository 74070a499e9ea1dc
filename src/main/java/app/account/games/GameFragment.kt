package app.account.games

import app.ui2.isLandscapeNotTablet
import app.ui2.isSmallScreen
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.account.state.AccountSystems
import app.account.state.Friend
import app.account.IdGame
import app.common.ErrorCallback
import app.account.state.SawNewGame
import app.state.ShopState
import app.ui.ErrorRow
import app.ui.Failure
import app.ui.PromiseHolder
import app.ui.Row
import app.ui.Success
import app.ui2.ScrollToolbarFragment
import app.ui2.isTablet
import app.ui2.mainActivity
import com.sellerex.id.R
import com.sellerex.id.SupercellId
import com.sellerex.id.model.IdProfile
import com.sellerex.id.ui.profile.LinearLayoutManagerWrapper
import kotlinx.android.synthetic.main.fragment_game.*
import kotlinx.coroutines.Job
import java.util.concurrent.CancellationException
import android.os.Parcel
import app.ui2.BackStack
import com.sellerex.id.ui.MainActivity
import com.sellerex.id.util.KParcelable
import app.account.games.GameHeadFragment
import app.ui2.AddFriendsTabletFragment
import app.ui2.BaseFragment
import app.ui2.HeadFragment
import shared.PhoneNavigationFragment
import shared.isLandscapeNotTablet
import shared.isSmallScreen
import app.support.MultiTypeCreator

class GameFragment : ScrollToolbarFragment() {
    /**
     * Each lazy value is computed once, on first access, and then kept for the fragment's
     * lifetime.
     */
    private val profile: IdProfile? by lazy(ProfileProvider(this))
    val gameName: String? by lazy(GameNameProvider(this))
    val game: IdGame? by lazy(GameProvider(this))
    private val showReward by lazy(GameConditionLambda(this, 0))
    private val showShop: Boolean by lazy(ShopVisibilityCheck(this))
    val showRanking: Boolean by lazy(RankingVisibilityCheck(this))
    private val ownEntry by lazy(OwnEntryProvider(0, this))
    var shopState: ShopState? = null
    var friendRows: List<RankingRow>? = null
    private var rows: List<Row> = emptyList()
    var position = 0
    private val shopListener = ShopStateListener(this, 0)
    private val connectedSystemsListener = ConnectedSystemsListener(this)
    val friendRowsPromise = PromiseHolder<List<RankingRow>>(FriendRowsReceiver(this), FriendRowsErrorHandler)
    private var job: Job = Job()
    /**
     * Observers are notified so each bound system image picks up the new alpha.
     */
    var rankingAlpha: Float = 1f
        set(value) {
            field = value
            (contentList?.adapter as? GameItemDelegate)?.notifyObservers()
        }

    fun createFriendRows(friends: List<Friend>, accounts: List<AccountSystems>, gameId: String): List<RankingRow> {
        // Number of digits needed to show the highest level in the ranking
        val digits: Int? = if (showRanking) {
            val levels = ArrayList<Int>()
            for (account in accounts) {
                val system = account.systems.firstOrNull { it.game == gameId }
                val level = system?.level?.let { Math.abs(it) }
                if (level != null) {
                    levels.add(level)
                }
            }
            var maxLevel = levels.maxOrNull()
            val ownProfile = profile
            val ownLevel = game?.level
            if (showRanking && ownProfile != null && ownLevel != null) {
                // The own level is merged only when some friend has a level. With no friend
                // levels, digits stays null and the own row is left out.
                maxLevel = maxLevel?.let { Math.max(ownLevel, it) }
            }
            maxLevel?.let { Math.max(1, Math.ceil(Math.log10(it.toDouble() + 1)).toInt()) }
        } else {
            null
        }
        val accountsById = accounts.associateBy { it.accountId }
        val friendRankingRows = friends.map { friend ->
            val system = accountsById[friend.id]?.systems?.firstOrNull { it.game == gameId }
            // The level is hidden when ranking is off, even if the friend has the game.
            val level = if (showRanking && system != null) system.level else null
            FriendRankingRow(friend.id, friend.name, friend.avatarImage, friend.avatarFrame, system?.nickname, level,
                    digits ?: 0)
        }
        val ownProfile = profile
        val ownGame = game
        val ranked: List<RankingRow> =
            if (showRanking && digits != null && ownProfile != null && ownGame != null && ownGame.hasAccount) {
                friendRankingRows + OwnRankingRow(ownProfile.name, ownProfile.avatarImage, ownProfile.avatarFrame(),
                        ownGame.nickname, ownGame.level, digits)
            } else {
                friendRankingRows
            }
        val collator = SupercellId.sharedServices.configuration.collator
        // sortedWith is stable, so the last sort is primary. Rank decides first, then score breaks
        // ties, then name.
        return ranked.sortedWith(NameComparator(collator)).sortedWith(ScoreComparator).sortedWith(RankComparator())
    }

    private fun setList() {
        // Without a game name the rows are left unchanged.
        val gameName = this.gameName ?: return
        val title = if (resources.isTablet()) TitleRow else null
        // The cast relies on id 0 of GameConditionLambda returning a Boolean.
        val reward = if (showReward as Boolean) RewardRow else null
        // The delegate's season is used only when the delegate's current game is this game.
        val season = game?.season ?: SupercellId.sharedServices.configuration.season?.takeIf {
            SupercellId.sharedServices.configuration.game == gameName
        }
        val seasonRow = season?.let { SeasonRow(it) }
        // A success with no items adds no row, a failure adds an error row, and a hidden or
        // unknown shop adds nothing.
        val shopRows: List<Row> = shopState?.takeIf { showShop }?.let { state ->
            when (val result = state.result) {
                is Success -> result.value.takeIf { it.items.isNotEmpty() }?.let { listOf(ShopRow(it.items)) }
                is Failure -> listOf(ErrorRow(result.error))
            }
        } ?: emptyList()
        // Rewards header is added only if there is at least one shop or season row.
        val progressRows = (shopRows + listOfNotNull(seasonRow)).takeIf { it.isNotEmpty() }
        val progressGroup = progressRows?.let { groupRows(it) + listOf(RewardsHeaderRow) } ?: emptyList()
        val friendGroup = friendRows?.takeIf { it.isNotEmpty() }?.let {
            groupRows(it) + listOf(FriendsHeaderRow)
        } ?: emptyList()
        rows = friendGroup + (progressGroup + listOfNotNull(title, GameRow, reward))
        (contentList?.adapter as? GameItemDelegate)?.setRows(rows)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_game, container, false)
    }

    override fun onDestroyView() {
        // A fresh Job replaces the cancelled one so work started for a later view is not cancelled
        // at once.
        job.cancel(CancellationException())
        job = Job()

        with(SupercellId.sharedServices) {
            // Listeners are removed because the views they update no longer exist.
            shop.removeListener(shopListener)
            connectedSystems.removeListener(connectedSystemsListener)
        }
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        val game = game
        if (game == null) {
            // With no game the screen cannot be shown, so a generic error is raised.
            mainActivity?.showErrorMessage("generic", ErrorCallback(this, 1))
        } else {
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
        if (game != null) {
            // Rows are built before the adapter exists, so the adapter starts with them. setList's
            // own adapter update does nothing here.
            setList()
            contentList.setHasFixedSize(true)
            contentList.setChildDrawingOrderCallback(RowDrawingOrder(this))
            contentList.layoutManager = LinearLayoutManagerWrapper()
            contentList.adapter = GameItemDelegate(this, rows, game)

            if (showShop) {
                with(SupercellId.sharedServices) {
                    // The listener is added before refresh so the refreshed state is not missed.
                    shop.addListener(shopListener)
                    shop.refresh()
                }
            }
            with(SupercellId.sharedServices.connectedSystems) {
                addListener(connectedSystemsListener)
                refresh()
            }
        }
    }

    /**
     * Entry keyed by profile and gameName, both nullable. Both are parcelled, compared and hashed.
     */
    class BackStackEntry(val profile: IdProfile?, val gameName: String?) : BackStack.Entry(), KParcelable {
        override val fragmentClass: Class<out ScrollToolbarFragment> = GameFragment::class.java

        override val retainOnBack = true

        override fun getSubtitle(mainActivity: MainActivity): String? {
            // Returns null when isLandscapeNotTablet is true. A null gameName still builds a name,
            // since a string template renders null as "null".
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
            // Small screens use 80 here, against 64 on the FAQ and donate entries. Large screens
            // use 150 in all three.
            return totalInset + (if (isSmallScreen(mainActivity.resources))
                androidx.lifecycle.q0_2.i(80 * com.android.billingclient.api.q0_2.a)
            else
                androidx.lifecycle.q0_2.i(150 * com.android.billingclient.api.q0_2.a))
        }

        override fun getTopInset(
            mainActivity: MainActivity,
            baseInset: Int,
            totalInset: Int,
            statusBarInset: Int
        ): Int {
            // Always the head's inset, whatever the layout or profile.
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

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Order is profile, then gameName; the creator must read them back in the same order.
            // A null profile is written as a null entry.
            dest.writeParcelable(profile, flags)
            dest.writeString(gameName)
        }

        override fun toString(): String {
            return "BackStackEntry(profile=$profile, gameName=$gameName)"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is BackStackEntry) return false

            return profile == other.profile && gameName == other.gameName
        }

        override fun hashCode(): Int {
            // Nulls count as 0, so an entry with both null hashes to 0. Equal entries give equal
            // hashes, as equals requires.
            return (profile?.hashCode() ?: 0) * 31 + (gameName?.hashCode() ?: 0)
        }

        companion object {
            @JvmField
            val CREATOR = MultiTypeCreator(2)
        }
    }
}
