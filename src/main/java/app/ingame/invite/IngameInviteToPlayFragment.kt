/*
 * Shows the in-game list of friends who can be invited to play, and sends the invitations. The
 * nested BackStackEntry carries a type and a payload string through the back stack. It picks the
 * navigation fragment, the head fragment and the inset sizes from the activity's landscape-phone
 * check and the screen size. The fragment adds listeners to the shared friends and presences
 * stores in onViewCreated and removes them in onDestroyView. The friends setter switches between
 * the list and the progress bar and feeds the adapter. While resumed, a timer may run
 * ProfileRefreshTask. Sending reads the type and payload back from this fragment's back stack
 * entry, then dismisses the UI.
 */
package app.ingame.invite

import app.ui2.isLandscapeNotTablet
import android.os.Parcel
import android.os.Parcelable
import com.android.billingclient.api.DisplayDensity
import app.ui2.BackStack
import com.sellerex.id.ui.MainActivity
import com.sellerex.id.util.KParcelable
import app.ui2.BaseFragment
import app.ui2.HeadNoneFragment
import app.ui2.NavigationCloseFragment
import app.ui2.NavigationFragment
import app.ui2.ScrollToolbarFragment
import app.ingame.invite.BackStackEntryCreator
import app.ingame.invite.InviteToPlayHeadFragment
import app.ui.InviteUtils
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.account.AppAccountId
import app.account.AppId
import app.account.state.Mixed
import app.account.state.Presences
import app.account.PresenceStatus
import app.api.TransitionUtils
import app.event.FriendsLambda
import app.event.SharedDataCallback
import app.ui.CoroutineUtils
import app.ui.Overlappable
import app.ui.RemoteConfigKey
import app.ui.subscribe
import app.ui2.mainActivity
import app.ui2.guestAccountView
import com.sellerex.id.R
import com.sellerex.id.SupercellId
import com.sellerex.id.model.IdSocialAccount
import app.ingame.invite.IngameInviteToPlayFragment.BackStackEntry
import java.util.ArrayList
import java.util.Timer
import kotlin.math.max

/**
 * In-game selection of friends to invite to play, and sending of the invitations to them.
 */
class IngameInviteToPlayFragment : ScrollToolbarFragment() {
    /**
     * Back stack entry for the invite screen; type and payload are the two strings later handed to
     * friendsApi.sendInvites together with the invited accounts.
     */
    data class BackStackEntry(
        val type: String,
        val payload: String
    ) : BackStack.Entry(), KParcelable {
        companion object {
            @JvmField
            val calculator = InviteUtils()

            /**
             * Used by the platform to rebuild entries from a parcel; it has to read the strings in
             * the order writeToParcel writes them.
             */
            @JvmField
            val CREATOR: Parcelable.Creator<BackStackEntry> = BackStackEntryCreator()
        }

        override val fragmentClass: Class<out ScrollToolbarFragment> = IngameInviteToPlayFragment::class.java

        /**
         * False, unlike the add-friends and friend-requests entries, which return true.
         */
        override val retainOnBack: Boolean
            get() = false

        override fun isNavigationVisible(mainActivity: MainActivity): Boolean {
            return false
        }

        override fun getNavigationClass(mainActivity: MainActivity): Class<out BaseFragment> {
            // On a landscape phone the close-style navigation is used; otherwise the standard
            // navigation fragment.
            return if (mainActivity.resources.isLandscapeNotTablet())
                NavigationCloseFragment::class.java
            else
                NavigationFragment::class.java
        }

        override fun getTargetClass(mainActivity: MainActivity): Class<out ScrollToolbarFragment> {
            // On a landscape phone no head is shown (HeadNoneFragment); otherwise the
            // invite-to-play head.
            return if (mainActivity.resources.isLandscapeNotTablet())
                HeadNoneFragment::class.java
            else
                InviteToPlayHeadFragment::class.java
        }

        override fun getTopInset(mainActivity: MainActivity, width: Int, height: Int, insetTop: Int): Int {
            return InviteUtils.computeColumnWidth(width, height, insetTop)
        }

        override fun getBottomInset(mainActivity: MainActivity, width: Int, height: Int, insetTop: Int): Int {
            // Gives a bottom inset only when width minus height minus insetTop reaches q0_2.i of
            // 460 times the scale; e.g. width 2000, height 900, insetTop 100 leaves 1000, and at
            // scale 2 the threshold is q0_2.i(920f), so the result is q0_2.i(600f).
            return if (width - height - insetTop >= androidx.lifecycle.q0_2.i(460 * DisplayDensity.scale)) androidx.lifecycle.q0_2.i(width * 0.3f) else 0
        }

        override fun getSheetOffset(mainActivity: MainActivity, width: Int, height: Int, insetTop: Int): Int {
            return 0
        }

        override fun getContentTop(mainActivity: MainActivity, width: Int, height: Int, insetTop: Int): Int {
            // The scaled 68 goes through q0_2.i and height is added on top.
            return androidx.lifecycle.q0_2.i(68 * DisplayDensity.scale) + height
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Order matters: type first, then payload.
            dest.writeString(type)
            dest.writeString(payload)
        }
    }

    companion object {
        private const val DEFAULT_COUNT = 0

        /**
         * Dismisses without sending when this fragment has no BackStackEntry or nothing is
         * selected, so a null or empty list never reaches the API.
         */
        internal fun sendInvites(fragment: IngameInviteToPlayFragment, selected: List<FriendRow>?) {
            val nav = TransitionUtils.getBackStackEntry(fragment) as BackStackEntry?
            if (nav == null || selected.isNullOrEmpty()) SupercellId.dismiss()
            else with(ArrayList<AppAccountId>(selected.size)) {
                // Only the account of each row's friend is sent.
                selected.forEach { add(it.friend.account) }
                SupercellId.run {
                    // The same account list goes to the API call, to the failure reporter and to
                    // invitedToPlay; dismiss runs last, after the request has been subscribed.
                    sharedServices.friendsApi.sendInvites(this@with, nav.type, nav.payload)
                            .subscribe(fragment, FailedInviteFilter, InviteFailureReporter(this@with))
                    invitedToPlay(this@with)
                    dismiss()
                }
            }
        }
    }

    /** Sends invitations to the friend rows among [selected] (see the companion's sendInvites). */
    internal fun sendInvites(selected: List<Overlappable>?) = sendInvites(this, selected?.filterIsInstance<FriendRow>())

    /**
     * Null means the data is still loading: the list is hidden and the progress bar shown; a
     * non-null list does the reverse, and each assignment is passed on to the adapter, if one is
     * attached.
     */
    var friends: List<Overlappable>? = null
        set(value) {
            field = value
            if (value == null) {
                view?.findViewById<RecyclerView>(R.id.friendsList)?.visibility = View.INVISIBLE
                view?.findViewById<View>(R.id.progressBar)?.visibility = View.VISIBLE
            } else {
                view?.findViewById<RecyclerView>(R.id.friendsList)?.visibility = View.VISIBLE
                view?.findViewById<View>(R.id.progressBar)?.visibility = View.INVISIBLE
            }
            (view?.findViewById<RecyclerView>(R.id.friendsList)?.adapter as? InvitesAdapter)?.updateData(value)
            // Counts the FriendRow items only; e.g. three friend rows plus one other row give 3,
            // and null gives 0.
            val count = value?.count { it is FriendRow } ?: 0
            // The adapter is fully refreshed only when the count changes, such as from 0 to 3.
            if (selectedCount != count) {
                selectedCount = count
                (view?.findViewById<RecyclerView>(R.id.friendsList)?.adapter as? InvitesAdapter)?.refreshAll()
            }
        }

    /**
     * Holds the FriendRow count worked out by the friends setter.
     */
    internal var selectedCount = DEFAULT_COUNT

    var accountsByFriend: Map<IdSocialAccount, Map<AppId, PresenceStatus>>? = null

    /**
     * Set only in onResume and cleared in onPause, so at most one refresh timer belongs to a
     * resumed fragment.
     */
    private var refreshTimer: Timer? = null

    /**
     * Scroll distance for the toolbar: 20 scaled by DisplayDensity.scale.
     */
    private val toolbarOffset: Float = 20 * DisplayDensity.scale

    override fun getRecyclerView(): RecyclerView =
        requireView().findViewById<RecyclerView>(R.id.friendsList)

    override fun getContentView(): View =
        requireView().findViewById<RelativeLayout>(R.id.toolbar_wrapper)

    /**
     * The toolbar scroll range is this fixed scaled offset, not a length taken from the content.
     */
    override fun getScrollRange() =
        toolbarOffset

    /**
     * These two toolbar views are the ones returned for alpha changes.
     */
    override fun getAlphaViews() =
        listOf<View>(
                requireView().findViewById<View>(R.id.toolbar_background),
                requireView().findViewById<View>(R.id.toolbar_shadow)
        )

    /**
     * Read once, when the fragment is constructed, from the shared configuration.
     */
    internal val app: AppId = SupercellId.sharedServices.configuration.app

    val inviteGames by CoroutineUtils.lazy(InviteGamesSupplier(this))

    val rankingEnabled by CoroutineUtils.lazy(FriendsRankingEnabledCheck(this))

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_ingame_invite_to_play, container, false)
    }

    val presenceListener = FriendsLambda(this, 1)

    private val serviceListener = SharedDataCallback(this, 1)

    /** [presenceListener] and [serviceListener] as the friends and presences stores take them. */
    private val friendsStoreListener: (Mixed?) -> Unit = { presenceListener(it) }
    /**
     * The stores receive these wrapper lambdas; the same instances must be passed to
     * removeListener, which is why they are kept in fields.
     */
    private val presencesStoreListener: (Map<IdSocialAccount, Presences>?) -> Unit = { serviceListener(it) }

    override fun onDestroyView() {
        // Unregisters the listeners added in onViewCreated before the view goes away.
        SupercellId.sharedServices.friends.removeListener(friendsStoreListener)
        SupercellId.sharedServices.presences.removeListener(presencesStoreListener)
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()

        // Stops the periodic refresh while the fragment is not visible; onResume makes a new
        // timer.
        refreshTimer?.cancel()
        refreshTimer = null
    }

    override fun onResume() {
        super.onResume()
        // The screen is tracked under the class's simple name.
        SupercellId.sharedServices.sessionCache.trackScreen(javaClass.simpleName)
        // A missing remote value counts as 0, which turns periodic refresh off.
        val refreshRate = SupercellId.getRemoteConfigurationLongOrNull(RemoteConfigKey.FRIENDS_REFRESH_RATE) ?: 0L
        if (refreshRate == 0L) return
        // Enforces a 5000 ms floor; e.g. a configured 2000 gives 5000, while 30000 stays 30000.
        val playTimeRefresh = max(refreshRate, 5 * 1000L) // at least 5s

        // The timer runs only when web-socket presence is off; the first run comes after one
        // interval.
        if (!SupercellId.sharedServices.configuration.webSocketPresenceEnable) {
            with(Timer("profileRefresh", false)) {
                scheduleAtFixedRate(ProfileRefreshTask(), playTimeRefresh, playTimeRefresh)
                refreshTimer = this
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // re-apply the current list to the newly created views
        friends = friends

        requireView().findViewById<RecyclerView>(R.id.friendsList).setHasFixedSize(true)
        requireView().findViewById<RecyclerView>(R.id.friendsList).layoutManager = LinearLayoutManager(context)
        // The adapter starts with the current friends, or an empty list while they are still null.
        requireView().findViewById<RecyclerView>(R.id.friendsList).adapter = InvitesAdapter(this, friends ?: listOf())
        val mainActivity = this.mainActivity
        // Guest accounts do not get the add-friends button; everyone else gets
        // InviteClickListener2 on it.
        if (mainActivity != null && mainActivity.guestAccountView()) {
            requireView().findViewById<View>(R.id.addFriendsButton).visibility = View.GONE
        } else {
            requireView().findViewById<View>(R.id.addFriendsButton).setOnClickListener(InviteClickListener2(this@IngameInviteToPlayFragment, 0))
        }

        SupercellId.run {
            sharedServices.friends.addListener(friendsStoreListener)
            sharedServices.presences.addListener(presencesStoreListener)
            // Listeners are added before refresh() so that its result can reach them.
            sharedServices.friends.refresh()
        }
    }
}
