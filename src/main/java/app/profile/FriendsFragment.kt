/*
 * Shows the player's friends and sent invites in a RecyclerView. Friend-list results arrive
 * through onFriendsResult and become a flat row list, and showFriends stores that list and pushes
 * it to the adapter. The fragment registers service listeners when its view is created and removes
 * them when the view is destroyed. While the fragment is resumed, a timer may poll at the rate set
 * in remote configuration. A view cache speeds up lookups by id and is cleared on content reset.
 */
package app.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import api.ProfilesResponseParser
import app.account.AppId
import app.account.FriendsList
import app.account.PresenceStatus
import app.account.state.Mixed
import app.shadow.ResultCallback
import app.ui.ErrorRow
import app.ui.Either
import app.ui.Left
import app.ui.Overlappable
import app.ui.Right
import app.ui.RemoteConfigKey
import app.ui.getOriginalPaddingTop
import app.ui.setPaddingTop
import app.ui2.AccountPage
import app.util2.ListUtils
import app.util2.flattenAndMerge
import com.sellerex.id.R
import com.sellerex.id.SupercellId
import com.sellerex.id.model.IdSocialAccount
import com.sellerex.id.ui.profile.LinearLayoutManagerWrapper
import com.sellerex.id.util.NormalizedError
import java.util.Timer

class FriendsFragment : AccountPage() {

    /**
     * Exists only between onResume and onPause, and only when polling is enabled.
     */
    private var refreshTimer: Timer? = null

    /**
     * Kept across view recreation so that onViewCreated can show the last list again; null means
     * still loading.
     */
    private var friends: List<Overlappable>? = null

    // Views looked up by id, kept until the content is reset
    private var viewCache: HashMap<Int, View?>? = null

    /**
     * Stored in fields so that the same instances can be removed in onDestroyView.
     */
    private val presenceListener: (Mixed?) -> Unit = { ProfilesResponseParser(this, 1).invoke(it) }

    private val socialListener = ResultCallback(this, 1)

    var friendAccounts: Map<IdSocialAccount, Map<AppId, PresenceStatus>> = emptyMap()

    fun onFriendsResult(result: Either<FriendsList, NormalizedError>?) {

        if (result is Left) {
            val friendsList = result.value

            val collator = SupercellId.sharedServices.configuration.collator

            // Each sortedWith is stable, so the last comparator is the primary key. Rows are
            // ordered by pending status, then by the default order, then by name.
            val friendRows = friendsList.friends.map { FriendRow(it) }
                    .sortedWith(FriendNameComparator(collator))
                    .sortedWith(DefaultFriendComparator.instance)
                    .sortedWith(PendingStatusComparator(friendAccounts))

            val inviteCollator = SupercellId.sharedServices.configuration.collator

            val friendInviteBySentItems = friendsList.sentInvites
                    .map { FriendRow(it) }
                    .sortedWith(FriendNameCollatorComparator(inviteCollator))
                    .sortedWith(SortComparator)

            // An empty friend list becomes a single add-friend entry, while an empty invite list
            // is dropped entirely.
            val sections = listOf(if (friendRows.isEmpty()) listOf(FriendAddItem) else friendRows, friendInviteBySentItems)
                    .filter { it.isNotEmpty() }
                    .map {
                        val itemsWithSeparator = ArrayList<Overlappable>()

                        it.withIndex().forEach {
                            val (index, value) = it

                            // Puts a separator between neighbours, not before the first: rows a,
                            // b, c become a, EMPTY, b, EMPTY, c.
                            itemsWithSeparator.addAll(if (index == 0) listOf(value) else listOf(Defaults.EMPTY, value))
                        }

                        itemsWithSeparator
                    }

            showFriends(flattenAndMerge(PendingHeaderItem, sections))
        } else if (result is Right) {
            // An error result replaces the whole list with a single error row.
            showFriends(listOf(ErrorRow(result.value)))
        } else {
            // A null result puts the screen back into its loading state.
            showFriends(null)
        }
    }

    /**
     * Creates the cache on first use. A lookup that found nothing is stored as null, and a null
     * entry counts as a miss, so that id is searched again on the next call.
     */
    fun findCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![id]
        if (view == null) {
            // Without a view nothing is searched and nothing is cached.
            val root = this.view ?: return null
            view = root.findViewById(id)
            viewCache!![id] = view
        }
        return view
    }

    override fun onContentReset() {
        viewCache?.clear()
    }

    fun showFriends(friends: List<Overlappable>?) {
        this.friends = friends

        // A null list shows the progress bar in place of the list.
        if (friends == null) {
            findCachedView(R.id.friendsList)?.visibility = View.INVISIBLE
            findCachedView(R.id.progressBar)?.visibility = View.VISIBLE
        } else {
            findCachedView(R.id.friendsList)?.visibility = View.VISIBLE
            findCachedView(R.id.progressBar)?.visibility = View.INVISIBLE
        }

        // Only a FriendsAdapter receives the data; before the adapter is attached, the list simply
        // waits in the field.
        val adapter = (findCachedView(R.id.friendsList) as RecyclerView?)?.adapter
        if (adapter is FriendsAdapter) {
            adapter.updateData(friends)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_profile_friends, container, false)

        val friendsList = view.findViewById<RecyclerView>(R.id.friendsList)

        // Adds the vertical list padding on top of the padding from the layout.
        friendsList.setPaddingTop(friendsList.getOriginalPaddingTop() + resources.getDimensionPixelSize(R.dimen.list_padding_vertical))

        return view
    }

    override fun onDestroyView() {
        // Each listener is removed from the same service it was added to in onViewCreated.
        SupercellId.sharedServices.friends.removeListener(presenceListener)
        SupercellId.sharedServices.presences.removeListener(socialListener)

        super.onDestroyView()
        // Runs after the view is gone, so cached views from the destroyed hierarchy are not
        // reused.
        onContentReset()
    }

    override fun onPause() {
        super.onPause()
        refreshTimer?.cancel()
        refreshTimer = null
    }

    override fun onResume() {
        super.onResume()

        // A missing value counts as 0, which turns polling off.
        val refreshRate = SupercellId.getRemoteConfigurationLongOrNull(RemoteConfigKey.FRIENDS_REFRESH_RATE) ?: 0L
        if (refreshRate == 0L) {
            return
        }

        // Sets a floor of 5000 ms: 2000 becomes 5000, and 30000 stays 30000.
        val fetchInterval = refreshRate.coerceAtLeast(5000L)

        // Polls only when presence does not come over the web socket.
        if (!SupercellId.sharedServices.configuration.webSocketPresenceEnable) {
            refreshTimer = Timer("profileRefresh", false).apply {
                scheduleAtFixedRate(RefreshTimerTask(), fetchInterval, fetchInterval)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Applies the stored list, or the loading state, before the adapter exists.
        showFriends(friends)

        (findCachedView(R.id.friendsList) as RecyclerView).apply {

            setHasFixedSize(true)

            // Fails early when the fragment is not attached
            requireContext()
            this.layoutManager = LinearLayoutManagerWrapper()
            // The adapter starts with the current list, or an empty one while loading.
            adapter = FriendsAdapter(view.context, this@FriendsFragment, friends ?: emptyList())
        }

        SupercellId.sharedServices.friends.addListener(presenceListener)
        SupercellId.sharedServices.presences.addListener(socialListener)

        SupercellId.sharedServices.friends.refresh()
    }
}
