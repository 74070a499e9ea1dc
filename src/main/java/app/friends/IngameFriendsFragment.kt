/*
 * Lists FriendRow entries from the shared friends service in a RecyclerView, with a progress bar
 * until rows exist, and declares the back-stack entry that places the screen in MainActivity's
 * layout. onViewCreated builds the adapter from any rows already held and, only when none are
 * held, attaches a friends refresh mapped by SuggestedFriendsMapper to friendsLiveData. New row
 * lists and relationship changes pass through refreshRows, which marks seen rows, sorts them,
 * inserts dividers and header rows, then calls setFriends to toggle the progress bar and update
 * the adapter. Accounts collected by refreshRows are dispatched as seen on every resume. The
 * listener registration in onViewCreated is paired with its removal in onDestroyView.
 */
package app.friends

import app.ui2.isLandscapeNotTablet
import app.ui2.BackStack
import com.sellerex.id.ui.MainActivity
import android.os.Parcel
import metrics.MetricsCalculator
import app.ui2.AccountFragment
import screens.AddFriendsFragment
import app.ui2.AddFriendsTabletFragment
import screens.FriendsNavigationFragment
import app.ui2.HeadFragment
import app.ui2.isSmallScreen
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.account.ClientState
import app.account.PublicProfile
import app.account.state.MarkSawIngameFriends
import app.account.state.SocialAccountListener
import app.ui.AsyncUtils
import app.ui.ConfigKeys
import app.ui.Overlappable
import app.ui.PromiseHolder
import app.ui2.ScrollToolbarFragment
import com.android.billingclient.api.DisplayDensity
import com.sellerex.id.R
import com.sellerex.id.SupercellId
import com.sellerex.id.model.IdRelationshipStatus
import com.sellerex.id.model.IdSocialAccount
import java.lang.ref.WeakReference

class IngameFriendsFragment : ScrollToolbarFragment(), SocialAccountListener {

    /**
     * Tells MainActivity where this fragment goes: its navigation and target classes, insets and
     * content bounds, all chosen by screen-size checks.
     */
    class BackStackEntry : BackStack.Entry() {
        override val fragmentClass get() = app.friends.IngameFriendsFragment::class.java

        /**
         * Landscape phones get AddFriendsTabletFragment; every other configuration gets
         * FriendsNavigationFragment.
         */
        override fun getNavigationClass(activity: MainActivity) = when {
            activity.resources.isLandscapeNotTablet() -> AddFriendsTabletFragment::class.java
            else -> FriendsNavigationFragment::class.java
        }

        override fun getTopInset(mainActivity: MainActivity, height: Int, top: Int, bottom: Int) =
                MetricsCalculator.topInset(height, top, bottom)

        /**
         * Navigation is visible only when the landscape-phone check is false, which is also when
         * FriendsNavigationFragment is chosen.
         */
        override fun isNavigationVisible(activity: MainActivity) = !activity.resources.isLandscapeNotTablet()

        override val isRoot get() = true

        /**
         * Order matters: the landscape-phone branch is tested before isSmallScreen.
         */
        override fun getTargetClass(activity: MainActivity) = when {
            activity.resources.isLandscapeNotTablet() -> HeadFragment::class.java
            activity.resources.isSmallScreen() -> AddFriendsFragment::class.java
            else -> AccountFragment::class.java
        }

        /**
         * Adds a density-scaled offset to top, 64 units on small screens and 150 otherwise; with
         * scale 2 and top 100, a small screen gives 100 plus q0_2.i(128.0).
         */
        override fun getContentTop(mainActivity: MainActivity, height: Int, top: Int, bottom: Int): Int {
            return top + if (mainActivity.resources.isSmallScreen()) {
                androidx.lifecycle.q0_2.i(64 * com.android.billingclient.api.DisplayDensity.scale)
            } else {
                androidx.lifecycle.q0_2.i(150 * com.android.billingclient.api.DisplayDensity.scale)
            }
        }

        override fun getContentBottom(mainActivity: MainActivity, height: Int, top: Int, bottom: Int) =
                MetricsCalculator.contentBottom(height, top, bottom)

        override fun describeContents() = 0

        /**
         * The entry has no state, so nothing is written.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
        }

        companion object {
            @JvmField
            val CREATOR = IngameFriendsFragmentCreator()
        }
    }

    /**
     * Null means the rows are still loading and selects the progress bar; it is assigned only
     * inside setFriends.
     */
    var friends: List<Overlappable>? = null
        private set
    /**
     * Every appAccount ever passed to refreshRows, in insertion order; it is never cleared, so it
     * grows across refreshes and is sent as the seen set on each resume.
     */
    private val knownAccountIds = LinkedHashSet<String>()
    /**
     * Pixel distance over which the toolbar views fade, 20 density units; with scale 3 that is 60.
     */
    private val toolbarElevation = 20 * DisplayDensity.scale

    override fun getContentView(): View = requireView().findViewById<RelativeLayout>(R.id.toolbar_wrapper)
    override fun getScrollRange(): Float = toolbarElevation
    /**
     * listOfNotNull drops either view if the layout has no view with that id.
     */
    override fun getAlphaViews() = listOfNotNull(
        requireView().findViewById<View>(R.id.toolbar_background),
        requireView().findViewById<View>(R.id.toolbar_shadow)
    )

    override fun getRecyclerView(): RecyclerView = friendsListView
    /**
     * Looked up on every access; requireView throws if there is no view yet or any more.
     */
    private val friendsListView: RecyclerView
        get() =
            requireView().findViewById(R.id.friendsList)

    /**
     * Holds the async friends result and routes it to FriendsListLambda and StatusLambda, both
     * given this fragment; onViewCreated attaches the refresh promise.
     */
    val friendsLiveData = PromiseHolder(
        FriendsListLambda(this),
        StatusLambda(0, this)
    )

    /**
     * Stores the rows even when no view exists, so that onViewCreated can use them later; null
     * shows the progress bar and hides the list, and any list does the reverse.
     */
    fun setFriends(friends: List<Overlappable>?) {
        this.friends = friends
        if (friends == null) {
            view?.findViewById<RecyclerView>(R.id.friendsList)?.visibility = View.INVISIBLE
            view?.findViewById<View>(R.id.progressBar)?.visibility = View.VISIBLE
        } else {
            view?.findViewById<RecyclerView>(R.id.friendsList)?.visibility = View.VISIBLE
            view?.findViewById<View>(R.id.progressBar)?.visibility = View.INVISIBLE
        }
        // Without a view or an IngameFriendsAdapter the method stops here; the stored rows are
        // then used when the adapter is next built.
        val andUpdateData = (view?.findViewById<RecyclerView>(R.id.friendsList)?.adapter as? IngameFriendsAdapter)
            ?: return
        andUpdateData.updateData(friends)
    }

    /** [setFriends] under the name the error handlers use. */
    fun showRows(rows: List<Overlappable>?) = setFriends(rows)

    /**
     * Rebuilds the whole displayed list from plain FriendRows, so callers pass only friend rows
     * and the header and divider rows are recreated each time.
     */
    fun refreshRows(list: List<FriendRow>) {
        val integrationBusinessLogic = SupercellId.sharedServices.clientState
        // Accounts already recorded as seen in client state; with no state the set is empty and no
        // row is marked seen.
        val seenIds = (integrationBusinessLogic.value as ClientState?)?.seenInGameFriends.orEmpty()
        this.knownAccountIds.addAll(list.map { it.appAccount })
        val facebookRow = FbWarningRow
        val friendsExist = list.isNotEmpty()
        // The previous AddAllRow's flag carries over, so once any refresh had friends it stays
        // true: a refresh with 3 rows followed by one with 0 rows still passes true.
        val addAllRow = this.friends?.firstOrNull { it -> it is AddAllRow } as? AddAllRow
        val addAllHasFriends = addAllRow?.friendsDidExist ?: false
        val rows = list.map { friendRow ->
            if (seenIds.contains(friendRow.appAccount)) friendRow.copy(seen = true) else friendRow
        }
        // sortedWith is stable, so the last comparator decides first: FriendStateComparator sets
        // the order, NameComparator breaks its ties, and the collator-based order breaks whatever
        // ties remain.
        val sortedRows = rows.sortedWith(CollatedNameComparator(SupercellId.sharedServices.configuration.collator))
            .sortedWith(NameComparator)
            .sortedWith(FriendStateComparator)
        val dividerRow = FriendRowDefaults.defaultRowComparator
        // The Facebook warning row is included only when at least one row is a Facebook friend and
        // the remote flag is on.
        val showDisclaimerFacebookWontWork = sortedRows.any { it.isFacebookFriend } &&
            SupercellId.getRemoteConfigurationBoolean(ConfigKeys.SHOW_NOTIFICATION_FACEBOOK_WILL_BE_REMOVED)

        var visualRows: List<Overlappable> = listOfNotNull(
            if (showDisclaimerFacebookWontWork) facebookRow else null,
            AddAllRow(sortedRows.size, friendsExist || addAllHasFriends)
        )

        // Places FriendRowDefaults.defaultRowComparator between neighbouring friend rows, so A, B,
        // C becomes A, divider, B, divider, C; the warning and AddAllRow rows then follow the last
        // friend row.
        visualRows = sortedRows.withIndex().asSequence().fold(mutableListOf<Overlappable>()) { acc, (index, element) ->
            acc.addAll(if (index == 0) listOf(element) else listOf(FriendRowDefaults.defaultRowComparator, element))
            acc
        }.let {
            it + visualRows
        }
        setFriends(visualRows)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_ingame_friends, container, false)
    }

    /**
     * Marks every account collected so far as seen, dispatched before the base onResume runs.
     */
    override fun onResume() {
        val integrationBusinessLogic = SupercellId.sharedServices.clientState
        val markIngameFriends = MarkSawIngameFriends(this.knownAccountIds)
        integrationBusinessLogic.dispatch(markIngameFriends)
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
        // Records the screen under the class's simple name each time it pauses.
        SupercellId.sharedServices.sessionCache.trackScreen(javaClass.simpleName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val reference = WeakReference(this)
        val id = SupercellId
        // The callback is handed only a weak reference, so it does not keep the fragment alive.
        id.sharedServices.configuration.gameLocalizedName(GameTitleLambda(reference))
        if (this.friends == null) {
            requireView().findViewById<RecyclerView>(R.id.friendsList).visibility = View.INVISIBLE
            requireView().findViewById<View>(R.id.progressBar).visibility = View.VISIBLE
        } else {
            requireView().findViewById<RecyclerView>(R.id.friendsList).visibility = View.VISIBLE
            requireView().findViewById<View>(R.id.progressBar).visibility = View.INVISIBLE
        }

        requireView().findViewById<RecyclerView>(R.id.friendsList).setHasFixedSize(true)
        requireView().findViewById<RecyclerView>(R.id.friendsList).layoutManager = LinearLayoutManager(requireContext())
        // The adapter starts from the retained rows, or from an empty list while loading.
        requireView().findViewById<RecyclerView>(R.id.friendsList).adapter = IngameFriendsAdapter(view.context, this, this.friends ?: emptyList())
        id.sharedServices.friends.addListener(this)
        // Fetches only when no rows are held, so a recreated view reuses the earlier rows without
        // a new request.
        if (this.friends == null) {
            friendsLiveData.attach(AsyncUtils.thenAsync(id.sharedServices.friends.refresh(), SuggestedFriendsMapper))
        }
    }

    override fun onDestroyView() {
        SupercellId.sharedServices.friends.removeListener(this)
        super.onDestroyView()
    }

    /**
     * Reapplies the relationship carried by the profile through the same path as a relationship
     * change.
     */
    override fun onError(profile: PublicProfile) {
        this.onRelationshipChanged(profile.account, profile.relationship)
    }

    override fun onRelationshipChanged(account: IdSocialAccount, status: IdRelationshipStatus) {
        // Strangers and received requests keep the row with the new status; any other status removes it
        if (status is IdRelationshipStatus.Strangers || status is IdRelationshipStatus.Acquaintance.RequestReceived) {
            // Works from the current rows and does nothing while they are null; non-FriendRow
            // entries are dropped here because refreshRows rebuilds them.
            this.friends?.filterIsInstance<FriendRow>()
                ?.map { if (it.account == account) it.copy(profile = it.profile.copy(relationship = status)) else it }
                ?.let { this.refreshRows(it) }
        } else {
            this.friends
                ?.filterIsInstance<FriendRow>()
                ?.filter { it.account != account }
                ?.let { this.refreshRows(it) }
        }
    }
}
