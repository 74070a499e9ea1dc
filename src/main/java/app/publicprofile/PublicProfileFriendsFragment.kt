/*
 * Shows the viewed profile's friends in a list that is split into non-strangers and then
 * strangers. Once the view is created, the fragment listens for relationship changes and requests
 * the friends through the parent FriendProfileFragment. Results and errors arrive through
 * friendsLoader. Every list change goes through groupFriends, which sorts, groups and adds
 * dividers, and then through showFriends, which switches between the list and the progress bar and
 * updates the adapter. Views are looked up once and kept in viewCache until the view is destroyed.
 */
package app.publicprofile

import kotlinx.coroutines.CompletableDeferred
import android.os.Bundle
import app.ui2.findCachedView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.account.PublicProfile
import app.account.state.SocialAccountListener
import app.ingame.invite.NameOrderComparator
import app.ingame.invite.NullSafeKeyComparator
import app.profile.ResultHandler
import app.ui.Overlappable
import app.ui.PromiseHolder
import app.ui2.SelectableTabFragment
import app.ui2.isLandscapeNotTablet
import app.ui.AsyncUtils
import api.ApiException
import com.sellerex.id.R
import com.sellerex.id.SupercellId
import com.sellerex.id.model.IdRelationshipStatus
import com.sellerex.id.model.IdSocialAccount

class PublicProfileFriendsFragment: SelectableTabFragment(), SocialAccountListener {

    /**
     * Created lazily by findCachedView.
     */
    var viewCache = null as HashMap<Int, View?>?
    var friends: List<Overlappable>? = null

    override fun onContentReset() {
        viewCache?.clear()
    }

    /**
     * The listener is removed before teardown, and the cache is cleared afterwards so that old
     * views are not returned for the next view.
     */
    override fun onDestroyView() {
        SupercellId.sharedServices.friends.removeListener(this)
        super.onDestroyView()
        onContentReset()
    }

    /**
     * An error for a profile restores that profile's account and relationship in the list.
     */
    override fun onError(profile: PublicProfile) {
        onRelationshipChanged(profile.account, profile.relationship)
    }

    override fun initSdk() {
        SupercellId.sharedServices.sessionCache.trackScreen(javaClass.simpleName)
    }

    fun findCachedView(id: Int): View? {
        var viewCache = viewCache
        if (viewCache == null) {
            viewCache = HashMap()
            this.viewCache = viewCache
        }
        // A lookup that found nothing is stored as null, so it is tried again on the next call.
        // Before the view exists, the method returns null and caches nothing.
        var cachedView = viewCache[id]
        if (cachedView == null) {
            val rootView = view ?: return null
            cachedView = rootView.findViewById(id)
            viewCache[id] = cachedView
        }
        return cachedView
    }

    /**
     * Successes go to Mappers with kind 0, and errors to ResultHandler with kind 1.
     */
    val friendsLoader = PromiseHolder(Mappers(this, 0)) { e: Exception -> ResultHandler(this, 1)(e) }


    fun requestFriends() {
        // Without a FriendProfileFragment parent or its mainScope, an already failed deferred is
        // used, so the request still ends in the loader's error path.
        val promise = (parentFragment as? FriendProfileFragment)?.mainScope ?: CompletableDeferred<IdSocialAccount>().apply {
            this.completeExceptionally(ApiException("generic"))
        }
        friendsLoader.attach(AsyncUtils.thenAsync(promise, FriendsSelector))
    }

    fun showFriends(friendsList: List<Overlappable>?) {
        friends = friendsList
        // A null list means loading: the progress bar is shown and the list is hidden.
        if (friendsList == null) {
            findCachedView(R.id.friendsList)?.visibility = View.INVISIBLE
            findCachedView(R.id.progressBar)?.visibility = View.VISIBLE
        } else {
            findCachedView(R.id.friendsList)?.visibility = View.VISIBLE
            findCachedView(R.id.progressBar)?.visibility = View.INVISIBLE
        }
        val adapter = (findCachedView(R.id.friendsList) as RecyclerView?)?.adapter as? FriendsAdapter
        adapter?.updateData(friendsList)
    }

    fun groupFriends(combinedFriendList: List<FriendListItem>) {
        val collator = SupercellId.sharedServices.configuration.collator
        // sortedWith is stable, so accountOrder sets the final order and the collator comparison
        // breaks its ties.
        val sortedList = combinedFriendList.sortedWith(NullSafeKeyComparator(collator, 1)).sortedWith(NameOrderComparator.accountOrder)
        val groupedFriends = sortedList.groupBy {
            it.relationship is IdRelationshipStatus.Strangers
        }
        // Non-strangers come before strangers; rows inside a group are separated by dividers
        showFriends(
            groupedFriends.entries.sortedBy { it.key }.map {
                it.value
            }.filter {
                it.isNotEmpty()
            }.flatMap { friendsGroup ->
                friendsGroup.flatMapIndexed { index, it ->
                    if (index == 0) {
                        listOf(it)
                    } else {
                        listOf(ProfileDefaults.emptyKey, it)
                    }
                }
            }
        )
    }

    override fun onRelationshipChanged(account: IdSocialAccount, relationship: IdRelationshipStatus) {
        var hasChanges = false
        // Rows are matched by account equality; dividers are dropped and then rebuilt by
        // groupFriends.
        val combinedFriendList = friends?.mapNotNull {
            it as? FriendListItem
        }?.map {
            val person = if (it.account == account) {
                hasChanges = true
                FriendListItem.withRelationship(it, relationship)
            } else {
                it
            }
            person
        }
        // The list is regrouped only when some row's account matched.
        if (hasChanges && combinedFriendList != null) {
            groupFriends(combinedFriendList)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_public_profile_friends, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // Only on landscape phones, the parent's toolbar container gets a listener that receives
        // the vertical list padding as its offset.
        if (resources.isLandscapeNotTablet()) {
            val contentOffset = resources.getDimensionPixelSize(R.dimen.list_padding_vertical)
            (parentFragment as? FriendProfileFragment)?.let {
                val toolbarContainer = it.findCachedView(R.id.toolbar_container) as FrameLayout?
                toolbarContainer?.addOnLayoutChangeListener(ContentHeightLayoutListener(this, contentOffset))
            }
        }

        // The adapter is not set yet at this point, so this call only sets the list and progress
        // visibility; the adapter below is built from the same friends.
        showFriends(friends)
        (findCachedView(R.id.friendsList) as RecyclerView).setHasFixedSize(true)
        (findCachedView(R.id.friendsList) as RecyclerView).layoutManager = LinearLayoutManager(requireContext())
        (findCachedView(R.id.friendsList) as RecyclerView).adapter = FriendsAdapter(this, friends.orEmpty())
        // The listener is registered before the request, so relationship changes are tracked while
        // the friends load.
        SupercellId.sharedServices.friends.addListener(this)
        requestFriends()
    }


    companion object {
        val defaultFlag = 0
    }
}
