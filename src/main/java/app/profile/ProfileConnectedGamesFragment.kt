/*
 * Shows the profile's connected games in a RecyclerView tab. The fragment subscribes three
 * forwarders to the profile, friends and shop stores, from onAttach until onDetach. setGames
 * stores a list and passes it to the GameListAdapter if the view exists. onViewCreated builds the
 * adapter from whatever games are already held. It then pushes the profile store's current value
 * through the same forwarder an update would use and asks the store to refresh. Views are looked
 * up through a cache that is emptied when the view is destroyed.
 */
package app.profile

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.event.ActionLambda
import app.event.FriendsLambda
import app.event.MultiTaskLambda
import app.ui.Overlappable
import app.account.state.Mixed
import app.account.state.ProfileState
import app.account.state.ShopData
import app.ui.getOriginalPaddingTop
import app.ui.setPaddingTop
import app.ui2.SelectableTabFragment
import com.sellerex.id.R
import com.sellerex.id.SupercellId
import com.sellerex.id.model.IdProfile
import com.sellerex.id.ui.profile.LinearLayoutManagerWrapper

class ProfileConnectedGamesFragment : SelectableTabFragment() {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    private val accountListener: FriendsLambda = FriendsLambda(this, 2)
    private val friendsListener: ActionLambda = ActionLambda(this, 2)
    private val profileListener: MultiTaskLambda = MultiTaskLambda(this, 1)

    var viewCache: HashMap<Int, View>? = null
    var profile: IdProfile? = null
    private var games: List<Overlappable>? = null
    var gameCounts: Map<String, Int>? = null
    var gameIndexes: Map<String, Int>? = null

    /** How many friends play each game, as ActionLambda counts them into gameIndexes. */
    val friendsPlayingCounts: Map<String, Int>? get() = gameIndexes

    // The stores hold their listeners weakly, so these typed forwarders live as long as the fragment.
    private val profileStateListener: (ProfileState?) -> Unit = { accountListener.invoke(it) }
    private val friendsStateListener: (Mixed?) -> Unit = { friendsListener.invoke(it) }
    private val shopStateListener: (ShopData?) -> Unit = { profileListener.invoke(it) }

    /**
     * Records a screen view under the class's simple name.
     */
    override fun ensureSdkInitialized() {
        SupercellId.sharedServices.sessionCache.trackScreen(javaClass.simpleName)
    }

    // Looks up a view of the fragment's root and remembers it by id
    fun findCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        // A null lookup result is stored too, but since a null entry reads as a miss, the view is
        // searched again on the next call.
        var cached = viewCache!![id]
        if (cached == null) {
            // Returns null, caching nothing, before onCreateView has produced a root or after the
            // view is gone.
            val root = this.view ?: return null
            cached = root.findViewById(id)
            viewCache!![id] = cached
        }
        return cached
    }

    fun setGames(input: List<Overlappable>?) {
        games = input
        val gamesList = findCachedView(R.id.gamesList) as RecyclerView?
        (gamesList?.adapter as? GameListAdapter)?.updateData(input)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Each forwarder field is the same instance later passed to removeListener, which is what
        // lets onDetach unregister it.
        SupercellId.sharedServices.profile.addListener(profileStateListener)
        SupercellId.sharedServices.friends.addListener(friendsStateListener)
        SupercellId.sharedServices.shop.addListener(shopStateListener)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_profile_connected_games, container, false)
        val gamesList = view.findViewById<RecyclerView>(R.id.gamesList)
        gamesList.setPaddingTop(gamesList.getOriginalPaddingTop() + resources.getDimensionPixelSize(R.dimen.list_padding_vertical))
        return view
    }

    override fun onDetach() {
        super.onDetach()
        SupercellId.sharedServices.profile.removeListener(profileStateListener)
        SupercellId.sharedServices.friends.removeListener(friendsStateListener)
        SupercellId.sharedServices.shop.removeListener(shopStateListener)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Games set before the view existed are picked up here from the games field.
        GameListAdapter(this, games ?: emptyList()).run {
            items = games ?: emptyList()
            (findCachedView(R.id.gamesList) as RecyclerView).setHasFixedSize(true)
            val rv = findCachedView(R.id.gamesList) as RecyclerView
            rv.layoutManager = LinearLayoutManagerWrapper(requireContext())
            (findCachedView(R.id.gamesList) as RecyclerView).adapter = this
        }
        profileStateListener.invoke(SupercellId.sharedServices.profile.value)
        SupercellId.sharedServices.profile.refresh()
    }

    override fun onContentReset() {
        // Cached views belong to the old hierarchy; clearing here keeps findCachedView from
        // returning them after the view is recreated.
        viewCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        onContentReset()
    }
}
