/*
 * Shows one list of friend requests and received donations, built from two states that arrive
 * separately. The shop observer stores donation rows in donationsState, while friendRequestsState
 * is not assigned in this class. Each update calls buildMessageList, which waits until both states
 * are non-null and then builds error, empty-message or sectioned rows. showMessages switches
 * between the list and the progress bar and feeds the adapter. The last list is kept in messages
 * so a recreated view can show it at once. Listeners are added in onViewCreated and removed in
 * onDestroyView.
 */
package app.messages

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import app.friends.StatusLambda
import app.ui.Either
import app.ui.ErrorRow
import app.ui.MessageRow
import app.ui.Overlappable
import app.ui.Right
import app.ui.SectionHeaderRow
import app.ui2.AccountPage
import app.ui2.isLandscapeNotTablet
import com.sellerex.id.R
import com.sellerex.id.SupercellId
import com.sellerex.id.ui.profile.LinearLayoutManagerWrapper
import com.sellerex.id.util.NormalizedError

class MessagesFragment : AccountPage() {
    /**
     * Registered with the friends service in onViewCreated and removed in onDestroyView.
     */
    private val friendsObserver = StatusLambda(1, this)
    /**
     * Null means not loaded yet; Left holds the rows and Right holds the load error.
     */
    internal var friendRequestsState: Either<List<Overlappable>, NormalizedError>? = null
    internal var donationsState: Either<List<Overlappable>, NormalizedError>? = null
    /**
     * Writes donationsState and rebuilds the list each time shop data changes.
     */
    private val donationsObserver = MessagesStateUpdater(this)
    /**
     * Null means loading; it is kept on the fragment, so it outlives the view.
     */
    internal var messages: List<Overlappable>? = null

    override fun initSupercellId() {
        SupercellId.sharedServices.sessionCache.trackScreen(javaClass.simpleName)
    }

    /**
     * When the fragment has no view only the field is updated, and the cached list is shown once a
     * view exists.
     */
    internal fun showMessages(messages: List<Overlappable>?) {
        // hide loading indicator if we already have data available
        this.messages = messages
        if (messages == null) {
            view?.findViewById<View>(R.id.messagesList)?.visibility = View.INVISIBLE
            view?.findViewById<View>(R.id.progressBar)?.visibility = View.VISIBLE
        } else {
            view?.findViewById<View>(R.id.messagesList)?.visibility = View.VISIBLE
            view?.findViewById<View>(R.id.progressBar)?.visibility = View.INVISIBLE
        }
        (view?.findViewById<RecyclerView>(R.id.messagesList)?.adapter as? FriendsListAdapter)?.updateData(messages)
    }

    internal fun buildMessageList() {
        // Local copies let the is Right checks smart-cast the values.
        val friendRequestsState = friendRequestsState
        val donationsState = donationsState
        var list: List<Overlappable>? = null
        // While either state is null the list stays null and the progress bar keeps showing.
        if (friendRequestsState != null && donationsState != null) {
            list = when {
                // A friend request error wins over a donation error, and only one ErrorRow is
                // shown.
                friendRequestsState is Right -> listOf(ErrorRow(friendRequestsState.value))
                donationsState is Right -> listOf(ErrorRow(donationsState.value))
                else -> {
                    // Empty sections get no header; a non-empty section has its header placed
                    // before its rows.
                    val donations = donationsState.left?.takeIf(Collection<Overlappable>::isNotEmpty)?.run {
                        listOf(SectionHeaderRow("account_messages_donations_header")) + this
                    }.orEmpty()
                    val friendRequests = friendRequestsState.left?.takeIf(Collection<Overlappable>::isNotEmpty)?.run {
                        listOf(SectionHeaderRow("account_messages_friend_requests_header")) + this
                    }.orEmpty()
                    // Friend requests come before donations even though donations are built first.
                    val rows = friendRequests + donations
                    if (rows.isEmpty()) {
                        listOf<Overlappable>(MessageRow("account_messages_no_new_messages"))
                    } else {
                        // consecutive rows of the same kind are separated by a divider
                        rows.withIndex().flatMap { (index, item) ->
                            if (index > 0 && rows[index - 1]::class == item::class) {
                                // Example: header, donation, donation becomes header, donation,
                                // divider, donation.
                                listOf(DonationIcons.DIVIDER, item)
                            } else {
                                // Items get no divider when first or when their class differs from
                                // the previous item's. For example, [header, request, request]
                                // followed by [header, donation] becomes header, request, divider,
                                // request, header, donation.
                                listOf(item)
                            }
                        }
                    }
                }
            }
        }
        // The call runs even with a null list, so a rebuild can switch back to the spinner.
        showMessages(list)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_messages_friends_page, container, false)
    }

    /**
     * Each listener added in onViewCreated is removed here, before the view is destroyed.
     */
    override fun onDestroyView() {
        val sdkInstance = SupercellId
        sdkInstance.sharedServices.shop.removeListener(this.donationsObserver)
        sdkInstance.sharedServices.friends.removeListener(this.friendsObserver)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Only in landscape on non-tablets is the list padded to sit below the parent's toolbar.
        if (resources.isLandscapeNotTablet) {
            val verticalPadding = resources.getDimensionPixelSize(R.dimen.list_padding_vertical)
            (parentFragment as? MessagesContainerFragment)?.view?.findViewById<FrameLayout>(R.id.toolbar_container)
                ?.addOnLayoutChangeListener(ToolbarLayoutListener(this, verticalPadding))
        }
        // The adapter is not set yet at this point, so this only sets visibility; the adapter
        // below receives the same cached list.
        showMessages(messages)
        requireView().findViewById<RecyclerView>(R.id.messagesList).setHasFixedSize(true)
        requireView().findViewById<RecyclerView>(R.id.messagesList).layoutManager = LinearLayoutManagerWrapper(requireContext())
        requireView().findViewById<RecyclerView>(R.id.messagesList).adapter = FriendsListAdapter(this, messages ?: emptyList())
        val sdkInstance = SupercellId
        // Listeners are registered before load() so results from these loads reach the observers.
        sdkInstance.sharedServices.shop.addListener(donationsObserver)
        sdkInstance.sharedServices.friends.addListener(friendsObserver)
        sdkInstance.sharedServices.shop.load()
        sdkInstance.sharedServices.friends.load()
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
