/*
 * Tab fragment that lists the connected games of the profile shown by its parent
 * FriendProfileFragment. On view creation it pulls the profile and presence map from the parent,
 * builds game rows, then hands them to a SystemAdapter in the RecyclerView. setGameStates and
 * updateGames can be called later to refresh that adapter. A shop listener is registered once the
 * view exists and removed in onDestroyView.
 */
package app.publicprofile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.c_2
import androidx.core.view.updatePadding
import androidx.recyclerview.widget.RecyclerView
import app.account.AppId
import app.account.PresenceStatus
import app.account.state.ShopData
import app.ui.Overlappable
import app.ui2.AccountPage
import app.ui2.isLandscapeNotTablet
import com.sellerex.id.R
import com.sellerex.id.SupercellId
import com.sellerex.id.ui.profile.LinearLayoutManagerWrapper

class ProfileGamesFragment : AccountPage() {

    var presenter : ShopData? = null

    private var connectedGames : List<Overlappable>? = null
    /**
     * Presence per app; readers get it here while updates go through setGameStates.
     */
    var gameStates : Map<AppId, PresenceStatus>? = null
        private set

    /**
     * Kept as one stored lambda so the same instance is passed to addListener and removeListener;
     * null shop data is ignored.
     */
    private val servicesListener: (ShopData?) -> Unit = { data -> data?.let { GamesListCallback(this, 0)(it) } }

    override fun initSdk() {
        SupercellId.sharedServices.sessionCache.trackScreen(javaClass.simpleName)
    }

    private val hostFragment: FriendProfileFragment?
        get() = parentFragment as? FriendProfileFragment

    /** The public profile page this tab is on, if any. */
    val publicProfileFragment: FriendProfileFragment?
        get() = hostFragment

    @JvmName("hostFragmentOf")
    fun getHostFragment(): FriendProfileFragment? = hostFragment

    fun setGameStates(states : Map<AppId, PresenceStatus>?) {

        // Maps compare by content, so an equal map skips the adapter refresh.
        if (gameStates == states) {
            return
        }

        gameStates = states

        (view?.findViewById<RecyclerView>(R.id.gamesList)?.adapter as? SystemAdapter)?.refreshAll()
    }

    fun updateGames(profile: c_2?) {

        // Sorted by name; every row but the first gets a divider before it, so three systems give
        // row, divider, row, divider, row. A null profile, or an o() that is not a ServerProfile,
        // leaves the list null.
        connectedGames = (profile?.o() as? ServerProfile)?.connectedSystems?.sortedWith(ConnectedSystemComparator.NAME_ORDER)?.map(::GameRow)?.withIndex()?.flatMap {
            if (it.index == DEFAULT_INDEX)
                listOf(it.value) else listOf(GameNameUtils.DEFAULT_NAME, it.value)
        }

        // A null list hides the games list and shows the progress bar; any list, even empty, does
        // the reverse.
        view?.findViewById<RecyclerView>(R.id.gamesList)?.visibility = if (connectedGames == null) View.INVISIBLE else View.VISIBLE
        view?.findViewById<View>(R.id.progressBar)?.visibility = if (connectedGames == null) View.VISIBLE else View.INVISIBLE

        // Before onViewCreated sets the adapter this is null, so only the stored list is updated.
        val adapter = view?.findViewById<RecyclerView>(R.id.gamesList)?.adapter as? SystemAdapter

        adapter?.updateData(connectedGames)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_public_profile_games, container, false)
    }

    override fun onDestroyView() {
        SupercellId.sharedServices.shop.removeListener(servicesListener)

        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // These run before the adapter exists so the adapter below is created with the
        // already-built rows.
        updateGames(hostFragment?.profile)
        setGameStates(hostFragment?.tabPageMap)

        view.findViewById<RecyclerView>(R.id.gamesList).apply {
            setHasFixedSize(true)
            requireContext()
            layoutManager = LinearLayoutManagerWrapper()
            adapter = SystemAdapter(this@ProfileGamesFragment, connectedGames ?: emptyList())
        }

        if (resources.isLandscapeNotTablet) {

            // Each time the parent's toolbar container lays out, the list's top padding becomes
            // this dimension minus layout_regular's top padding, for example 48 - 16 = 32 px.
            val portraitPadding = resources.getDimensionPixelSize(R.dimen.list_padding_vertical)

            hostFragment?.view?.findViewById<FrameLayout?>(R.id.toolbar_container)?.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {

                override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int,
                                            oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                    val layoutPadding = this@ProfileGamesFragment.view?.findViewById<View>(R.id.layout_regular)?.paddingTop ?: 0

                    this@ProfileGamesFragment.view?.findViewById<RecyclerView?>(R.id.gamesList)?.updatePadding(
                            top = portraitPadding - layoutPadding
                    )
                }
            })
        }

        SupercellId.sharedServices.shop.addListener(servicesListener)
    }

    companion object {

        /**
         * Index of the one row that is not preceded by a divider.
         */
        private const val DEFAULT_INDEX = 0
    }
}
