/*
 * Lists one game's friends so the user can donate a season pass to them, using two shared
 * services: shop data and the friends list. Each service's listener stores its own piece in
 * friendsData or friendsState and then calls updateFriendsView. That method turns the pair into
 * rows for FriendsAdapter and keeps the progress bar up until both pieces exist. Friend results
 * also go through a profile fetch whose outcome is handed to friendsLiveData. The game comes from
 * BackStackEntry, which also picks the surrounding layout, navigation and insets and survives
 * parcelling.
 */
package app.donate

import kotlinx.coroutines.CompletableDeferred
import android.os.Parcelable
import app.ui2.isSmallScreen
import app.ui2.isLandscapeNotTablet
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.account.FriendInfo
import app.account.FriendsList
import app.account.PublicProfile
import app.account.SeasonPassType
import app.account.games.filterSeasonPassGroup
import app.account.state.ShopData
import app.ui.CoroutineUtils
import app.ui.Either
import app.ui.ErrorRow
import app.ui.Left
import app.ui.Overlappable
import app.ui.PromiseHolder
import app.ui.Right
import app.ui2.DismissAction
import app.ui2.ScrollToolbarFragment
import app.ui2.mainActivity
import com.android.billingclient.api.DisplayDensity
import com.google.android.play.core.appupdate.u_2
import com.sellerex.id.R
import com.sellerex.id.SupercellId
import com.sellerex.id.model.IdSystem
import app.donate.DonateFragment.BackStackEntry
import com.sellerex.id.ui.profile.LinearLayoutManagerWrapper
import com.sellerex.id.util.NormalizedError
import java.util.Locale
import kotlinx.android.synthetic.main.fragment_donate.*
import app.api.TransitionUtils
import android.os.Parcel
import app.ui2.BackStack
import com.sellerex.id.ui.MainActivity
import com.sellerex.id.util.KParcelable
import app.ui2.AccountFragment
import app.ui2.AddFriendsTabletFragment
import app.ui2.BaseFragment
import app.ui2.HeadFragment
import shared.PhoneNavigationFragment
import shared.SmallProfileFragment
import app.ui.thenBackground
import app.ui.mapFail

class DonateFragment : ScrollToolbarFragment() {

    /**
     * Shop data already cut down to the current game's season-pass group. Null means it has not
     * loaded yet, which keeps the list in its loading state.
     */
    var friendsData: ShopData? = null
    /**
     * Left holds the friend rows and Right holds a load error. The field stays null until the
     * friends service first answers.
     */
    var friendsState: Either<List<FriendRow>, NormalizedError>? = null

    companion object {
        /**
         * Friends without an scid are dropped. A friend's nickname comes from the first connected
         * system, in the matching profile, whose game equals gameScid. It stays null when no
         * profile matches, as in the first pass of friendsRefresher, which passes an empty list.
         */
        fun buildFriendRows(gameScid: String, friends: List<FriendInfo>, profiles: List<PublicProfile>): List<FriendRow> {
            val profilesMap = profiles.associateBy { it.account }

            return friends.mapNotNull { friend ->
                friend.account.scid?.let { scid ->
                    val profile = profilesMap[friend.account]
                    val nickname = profile?.connectedSystems?.firstOrNull { gameScid == it.game }?.nickname
                    FriendRow(scid, friend.name, friend.image, friend.relationship, nickname)
                }
            }
                .sortedWith(CollatorNameComparator(SupercellId.sharedServices.configuration.collator))
                .sortedWith(NullableNameComparator)
        }
    }

    override fun getRecyclerView(): RecyclerView? {
        return friendsList
    }

    override fun getContentView(): View? {
        return toolbar_wrapper
    }

    override fun getScrollRange(): Float {
        return toolbarHeight
    }

    override fun onResume() {
        super.onResume()

        // Without a game, onViewCreated set nothing up. The screen therefore shows a generic
        // error, with a callback that triggers back navigation.
        val game = system
        if (game != null) {
            SupercellId.sharedServices.sessionCache.trackScreen("Donate ${game.displayName}")
        } else {
            mainActivity?.showErrorMessage("generic") { mainActivity?.handleBackPress() }
        }
    }

    /**
     * 20 multiplied by DisplayDensity.scale; getScrollRange also reports this value as the
     * toolbar's scroll range.
     */
    private val toolbarHeight = 20 * DisplayDensity.scale

    /**
     * Read lazily from this fragment's back stack entry. It is null when there is no entry or the
     * entry carries no system.
     */
    val system: IdSystem? by CoroutineUtils.lazy {
        ((TransitionUtils.getBackStackEntry(this) as BackStackEntry?))?.system
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val game = system
        if (game != null) {
            // The title key joins the game name with the lowercase enum name; a game named "abc"
            // gives "account_donate_title_abc_season_pass".
            u_2.j(toolbar_tabs, "account_donate_title_${game.name}_${SeasonPassType.SEASON_PASS.name.lowercase(Locale.ENGLISH)}")

            // No adapter exists yet at this point, so this call only sets friendRows and the
            // loading visibility. The adapter created below then starts from those rows.
            updateFriendsView()

            // Setup friends list
            friendsList.setHasFixedSize(true)
            friendsList.layoutManager = LinearLayoutManagerWrapper(requireContext())
            friendsList.adapter = FriendsAdapter(this, friendRows ?: listOf(), game)

            // Both listeners are registered before the refresh calls so that the refreshed results
            // reach them. onDestroyView removes both.
            SupercellId.sharedServices.shop.addListener(friendsUpdater)
            SupercellId.sharedServices.friends.addListener(friendsRefresher)

            SupercellId.sharedServices.shop.refresh()
            SupercellId.sharedServices.friends.refresh()
        }
    }

    /**
     * The result is null if either piece is missing. If friends or shop items failed, it is a
     * single error row, and friends are checked first. Otherwise it is HeaderRow followed by the
     * friend rows with a divider between neighbours, so three friends give header, F1, divider,
     * F2, divider, F3. No friends gives just the header.
     */
    fun updateFriendsView() {
        val friendsToShow = friendsState
        val shopData = friendsData
        val needLoading = (friendsToShow == null || shopData == null)
        val orig = if (friendsToShow == null || shopData == null) {
            null
        } else if (friendsToShow is Right) {
            listOf(ErrorRow(friendsToShow.value))
        } else {
            val shopItems = shopData.shopItems
            if (shopItems is Right) {
                listOf(ErrorRow(shopItems.value))
            } else {
                // Dividers go between rows, but never next to an error row
                val rows = ArrayList<Overlappable>()
                val friends: List<Overlappable> = friendsToShow.left ?: listOf()
                friends.forEachIndexed { index, row ->
                    if (index != 0 && row !is ErrorRow && rows.last() !is ErrorRow) {
                        rows.add(divider)
                    }
                    rows.add(row)
                }
                listOf<Overlappable>(HeaderRow) + rows
            }
        }

        // Kept so that an adapter created later starts from the latest rows.
        friendRows = orig

        // friendsList and progressBar are read with safe calls, so a view that is absent is
        // skipped.
        if (needLoading) {
            friendsList?.visibility = View.INVISIBLE
            progressBar?.visibility = View.VISIBLE
        } else {
            friendsList?.visibility = View.VISIBLE
            progressBar?.visibility = View.INVISIBLE
        }

        val adapter = friendsList?.adapter
        if (adapter is FriendsAdapter) {
            adapter.updateData(orig)
        }
    }

    /**
     * The last rows built by updateFriendsView; null while either piece is still loading.
     */
    private var friendRows: List<Overlappable>? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_donate, container, false)
    }

    override fun onDestroyView() {
        // Removing both listeners here stops service callbacks from updating this fragment's views
        // after they are gone.
        SupercellId.sharedServices.shop.removeListener(friendsUpdater)
        SupercellId.sharedServices.friends.removeListener(friendsRefresher)
        super.onDestroyView()
    }

    /**
     * Keeps only the current game's season-pass group. A null update clears friendsData and puts
     * the list back into loading. After updateData, the adapter is also asked to refreshAll.
     */
    private val friendsUpdater: (ShopData?) -> Unit = { data ->
        val game = system
        if (game != null) {
            friendsData = data?.let { it.filterSeasonPassGroup(game.name) }
            updateFriendsView()

            val adapter = friendsList?.adapter
            if (adapter is FriendsAdapter) {
                adapter.refreshAll()
            }
        }
    }

    /**
     * A Left value is cast to FriendsList, and only friends that have an scid and are connected to
     * this game are kept. A Right value is treated as a NormalizedError.
     */
    private val friendsRefresher: (Either<*, *>?) -> Unit = { res ->
        val game = system
        if (game != null) {
            if (res is Left<*>) {
                val friends = (res.value as FriendsList).friends.filter { it.account.scid != null && it.connectedSystems.contains(game.name) }
                // Show the friends without profile data while no rows are shown yet
                val stateList = friendsState?.left
                // A list that is already on screen stays until the profile fetch delivers.
                if (stateList == null || stateList.isEmpty()) {
                    friendsState = Left(buildFriendRows(game.name, friends, listOf()))
                    updateFriendsView()
                }

                // Profiles are fetched for the filtered friends. MapProfilesCallback runs through
                // thenBackground on success and FallbackProfilesCallback through mapFail on
                // failure. The holder then passes the outcome to ApplyLoadedDataCallback.
                friendsLiveData.attach(SupercellId.sharedServices.friendsApi.fetchFriendProfiles(ArrayList(friends))
                        .thenBackground(MapProfilesCallback(this, friends, game.name))
                        .mapFail(FallbackProfilesCallback(this, friends, game.name)))
            } else if (res is Right<*>) {
                // The error is wrapped in an already completed deferred so it reaches
                // ApplyLoadedDataCallback through the same holder as a fetched result.
                friendsLiveData.attach(CompletableDeferred(Right(res.value as NormalizedError)))
            }
        }
    }

    /**
     * It is declared after the lambdas that use it; this works because they read it only when
     * called, after construction has finished.
     */
    private val friendsLiveData = PromiseHolder(ApplyLoadedDataCallback(this), DismissAction.IGNORE_ERROR)

    /**
     * Records which game this screen shows. Equality and hash code depend on system alone, and a
     * null system hashes to 0.
     */
    class BackStackEntry(val system: IdSystem?) : BackStack.Entry(), KParcelable {
        override val fragmentClass: Class<out ScrollToolbarFragment> = DonateFragment::class.java

        override val retainOnBack = true

        override fun getTargetClass(mainActivity: MainActivity): Class<out ScrollToolbarFragment> {
            // The landscape-phone check comes first, so screen size only decides between
            // SmallProfileFragment and AccountFragment when it fails.
            return if (mainActivity.resources.isLandscapeNotTablet()) HeadFragment::class.java
            else if (isSmallScreen(mainActivity.resources)) SmallProfileFragment::class.java
            else AccountFragment::class.java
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
            // The content starts at totalInset plus an offset computed from 64 scaled units on
            // small screens, or 150 otherwise, each passed through q0_2.i.
            return totalInset + (if (isSmallScreen(mainActivity.resources))
                androidx.lifecycle.q0_2.i(64 * com.android.billingclient.api.DisplayDensity.scale)
            else
                androidx.lifecycle.q0_2.i(150 * com.android.billingclient.api.DisplayDensity.scale))
        }

        override fun getTopInset(
            mainActivity: MainActivity,
            baseInset: Int,
            totalInset: Int,
            statusBarInset: Int
        ): Int {
            // Uses HeadFragment's top inset unchanged.
            return HeadFragment.getTopInset(baseInset, totalInset, statusBarInset)
        }

        override fun isNavigationVisible(activity: MainActivity): Boolean {
            // Navigation is shown only when the landscape-phone check fails.
            return activity.resources.isLandscapeNotTablet().not()
        }

        override fun getSheetOffset(
            mainActivity: MainActivity,
            baseInset: Int,
            totalInset: Int,
            statusBarInset: Int
        ): Int {
            // Uses HeadFragment's sheet offset unchanged.
            return HeadFragment.getSheetOffset(baseInset, totalInset, statusBarInset)
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Only system is written, and CREATOR reads it back with IdSystem's class loader, so
            // the two must stay in step.
            dest.writeParcelable(system, flags)
        }

        override fun toString(): String {
            return "BackStackEntry(system=$system)"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is BackStackEntry) return false

            return system == other.system
        }

        override fun hashCode(): Int {
            return system?.hashCode() ?: 0
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<BackStackEntry> = object : Parcelable.Creator<BackStackEntry> {
                override fun createFromParcel(parcel: Parcel) = BackStackEntry(parcel.readParcelable<IdSystem>(IdSystem::class.java.classLoader))

                override fun newArray(size: Int) = arrayOfNulls<BackStackEntry>(size)
            }
        }
    }
}
