/*
 * Friend-requests screen: setInvites shows a progress bar while the list is null and shows the
 * list once rows arrive, passing them to the FriendRequestsAdapter. onViewCreated builds the
 * RecyclerView, registers a listener on the shared friends service and requests a refresh.
 * Non-null states go to FriendRequestsStateMapper along with this fragment. onDestroyView
 * unregisters the listener and clears the per-id view cache.
 */
package app.friendrequests

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import app.ui.Overlappable
import app.ui2.ScrollToolbarFragment
import com.android.billingclient.api.DisplayDensity
import com.sellerex.id.R
import com.sellerex.id.SupercellId
import com.sellerex.id.ui.profile.LinearLayoutManagerWrapper
import java.util.Observable
import app.account.state.Mixed

class FriendRequestsFragment : ScrollToolbarFragment() {
    override fun getRecyclerView(): RecyclerView? = findView(R.id.invitesList)
    override fun getContentView(): View? = findView<RelativeLayout>(R.id.toolbar_wrapper)
    /**
     * Scroll range for the toolbar fade is 20 times DisplayDensity.scale, so a scale of 2.0 gives
     * 40.
     */
    val toolbarInset: Float = 20 * DisplayDensity.scale
    override fun getScrollRange(): Float = toolbarInset
    /**
     * listOfNotNull drops either view if findView returns null for it, so before the view is
     * inflated callers get an empty list.
     */
    override fun getAlphaViews(): List<View> = listOfNotNull(
            findView<View>(R.id.toolbar_background),
            findView<View>(R.id.toolbar_shadow)
        )

    var viewCache: HashMap<Int, View?>? = null
    /**
     * The map is made on first use. getOrPut treats a stored null as missing, so an id that is not
     * found yet is searched again on later calls. The cast to T is unchecked.
     */
    fun <T : View?> findView(id: Int) = (viewCache ?: HashMap<Int, View?>().apply { viewCache = this })
        .getOrPut(id) { view?.findViewById(id) } as T?

    var invites: List<Overlappable>? = null
        private set
    fun setInvites(invites: List<Overlappable>?) {
        this.invites = invites
        if (invites == null) {
            findView<View>(R.id.invitesList)?.visibility = View.INVISIBLE
            findView<View>(R.id.progressBar)?.visibility = View.VISIBLE
        } else {
            findView<View>(R.id.invitesList)?.visibility = View.VISIBLE
            findView<View>(R.id.progressBar)?.visibility = View.INVISIBLE
        }
        // Before onViewCreated installs the adapter, this finds none and only stores the list;
        // onViewCreated applies the stored list later.
        val recyclerView =
            findView<View>(R.id.invitesList) as? RecyclerView
        (recyclerView?.adapter as? FriendRequestsAdapter)
            ?.updateData(invites)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_ingame_friend_requests, container, false)

    /**
     * A null state (nothing loaded yet) is ignored, so the listener never switches the screen
     * back to loading; a loaded list or error is mapped to rows by FriendRequestsStateMapper.
     */
    private val requestsListener: (Mixed?) -> Unit = { state ->
        state?.let { FriendRequestsStateMapper(this).invoke(it) }
    }

    override fun onResume() {
        super.onResume()
        SupercellId.sharedServices.sessionCache.trackScreen(javaClass.simpleName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setInvites(invites)
        getRecyclerView()!!.run {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManagerWrapper(this@FriendRequestsFragment.requireContext())
            adapter = FriendRequestsAdapter(this@FriendRequestsFragment, invites.orEmpty())
        }
        SupercellId.sharedServices.friends.addListener(requestsListener)
        SupercellId.sharedServices.friends.refresh()
    }

    override fun onContentReset() {
        viewCache?.clear()
    }

    override fun onDestroyView() {
        SupercellId.sharedServices.friends.removeListener(requestsListener)
        super.onDestroyView()
        // Clearing the cache drops references to the destroyed views, so the next view hierarchy
        // is looked up afresh.
        onContentReset()
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
