package app.ingame.friends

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

class FriendRequestsFragment : ScrollToolbarFragment() {
    private var invites: List<Overlappable>? = null
    /**
     * The constant 20 is scaled by DisplayDensity.scale to give the toolbar scroll range.
     */
    private val scrollRange = 20 * DisplayDensity.scale
    private val resultHandler = InvitesResultHandler(this)
    override fun getRecyclerView(): RecyclerView? = findCachedView(R.id.invitesList) as RecyclerView?
    override fun getContentView() = findCachedView(R.id.toolbar_wrapper) as RelativeLayout?
    override fun getScrollRange() = scrollRange
    override fun getAlphaViews() = listOfNotNull(findCachedView(R.id.toolbar_background), findCachedView(R.id.toolbar_shadow))
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) = inflater.inflate(R.layout.fragment_ingame_friend_requests, container, false)

    var viewCache: HashMap<Int, View?>? = null

    /**
     * Null means still loading: the list is hidden, keeping its layout space, and the progress bar
     * is shown.
     */
    fun updateInvites(invites: List<Overlappable>?) {
        this.invites = invites
        if (invites == null) {
            (findCachedView(R.id.invitesList) as RecyclerView?)?.visibility = View.INVISIBLE
            findCachedView(R.id.progressBar)?.visibility = View.VISIBLE
        } else {
            (findCachedView(R.id.invitesList) as RecyclerView?)?.visibility = View.VISIBLE
            findCachedView(R.id.progressBar)?.visibility = View.INVISIBLE
        }
        ((findCachedView(R.id.invitesList) as RecyclerView?)?.adapter as? InviteAdapter)?.updateData(invites)
    }

    // Looks views up once and caches them until the view is destroyed
    fun findCachedView(viewId: Int): View? {
        if (viewCache == null) viewCache = HashMap()
        var view = viewCache!![viewId]
        // A null result is cached too, so a missing id is looked up again on every call.
        if (view == null) {
            // Before the view exists, nothing is cached and null is returned.
            val rootView = this.view ?: return null
            view = rootView.findViewById(viewId)
            viewCache!![viewId] = view
        }
        return view
    }

    override fun onResume() {
        super.onResume()
        SupercellId.sharedServices.sessionCache.trackScreen(javaClass.simpleName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Reapplies invites kept from an earlier view; no adapter is set yet, so only visibility
        // changes here.
        updateInvites(invites)

        (findCachedView(R.id.invitesList) as RecyclerView).setHasFixedSize(true)
        (findCachedView(R.id.invitesList) as RecyclerView).layoutManager = LinearLayoutManagerWrapper(requireContext())
        (findCachedView(R.id.invitesList) as RecyclerView).adapter = InviteAdapter(this, invites ?: listOf())

        // Subscribing before refreshing lets resultHandler receive the refreshed result.
        SupercellId.sharedServices.friends.addListener(resultHandler)
        SupercellId.sharedServices.friends.refresh()
    }

    override fun onContentReset() {
        viewCache?.clear()
    }

    /**
     * Cached views belong to the destroyed hierarchy, so the cache is cleared and a recreated view
     * is looked up afresh.
     */
    override fun onDestroyView() {
        SupercellId.sharedServices.friends.removeListener(resultHandler)
        super.onDestroyView()
        onContentReset()
    }

}
