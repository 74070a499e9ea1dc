/*
 * Shows the onboarding page where the user picks in-game friends to invite. onViewCreated wires up
 * the list, a sticky select-all header and the continue button, then attaches the friends load to
 * friendsState, whose error path calls setFriends with an error row. setFriends swaps the progress
 * bar for the list. Selection is kept in selectedIds, keyed by appAccount, and
 * refreshSelectionState redraws the counter and button labels from it. updateHeaderAnimation takes
 * the same header views and drawable that the listeners are built with, then moves and reshapes
 * the header.
 */
package app.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sellerex.id.R
import com.sellerex.id.SupercellId
import com.sellerex.id.view.WidthAdjustingMultilineButton
import app.ui.DividerRow
import app.ui.Overlappable
import app.ui.PromiseHolder
import app.ui.ErrorRow
import app.ui.ErrorUtil
import common.lazyUnsafe
import app.ui.mapResult
import app.ui.marginLayoutParams
import app.ui.setInsetUpdater
import app.crypto.addDropShadow as applyShadow
import app.account.IdIngameFriendInfo
import java.lang.ref.WeakReference
import kotlin.math.max
import kotlin.math.min
import app.image.setTextKey
import app.image.setTextKeyWithReplacements
class InviteFriendsFragment : BaseOnboardingFragment() {

    companion object {

        // Positions the sticky header for the current scroll offset and animates its corners and margins.
        fun updateHeaderAnimation(
            self: InviteFriendsFragment,
            scrollView: View,
            friendsHeader: View,
            friendsEndSystemInset: FrameLayout?,
            selectAllBackground: SelectAllBackgroundDrawable,
            friendsHeaderTop: Int,
            friendsHeaderBottom: Int
        ) {
            // Progress runs from 0, which gives square corners and no margins, to 1, which gives
            // full corner radius, full margins and, on tablets, the header max width.
            val top = friendsHeader.top
            var headerAnimationProgress = 0f
            val headerOffset: Int
            if (self.isTabletLayout) {
                val bottom = scrollView.height
                // While the header counts as fully shown, the offset is friendsHeaderTop capped at
                // the scroll view height. Otherwise the offset starts from friendsHeaderBottom
                // added to the negated current translation, is clamped into top..bottom, and is
                // then capped by friendsHeaderTop.
                headerOffset = if (self.isHeaderFullyShown) {
                    min(friendsHeaderTop, bottom)
                } else {
                    val offset = -androidx.lifecycle.q0_2.i(scrollView.translationY) + friendsHeaderBottom
                    min(
                        friendsHeaderTop, when {
                            offset < top -> top
                            offset <= bottom -> offset
                            else -> bottom
                        }
                    )
                }
                // When fully shown, progress stays 1 only while friendsHeaderTop is at or above
                // the header's bottom edge, and otherwise drops straight to 0. When not fully
                // shown, with top 100, height 40 and friendsHeaderTop 120, progress is 1 - 20/40 =
                // 0.5; negative values leave it at 0, and values above 1 clamp to 1.
                if (self.isHeaderFullyShown) {
                    if (friendsHeaderTop <= friendsHeader.bottom) {
                        headerAnimationProgress = 1f
                    }
                } else {
                    val progress = 1f - (friendsHeaderTop - top).toFloat() / friendsHeader.height
                    if (progress.compareTo(0f) >= 0) {
                        headerAnimationProgress = if (progress.compareTo(1f) <= 0) progress else 1f
                    }
                }
                // This flag picks the branch above on the next call, so reaching exactly 1
                // switches to the fully-shown rules.
                self.isHeaderFullyShown = headerAnimationProgress == 1f
            } else {
                // On phones, with top 200: friendsHeaderTop 50 gives offset 50 and progress 1 -
                // 50/200 = 0.75, while 300 gives offset 200 and progress 0. max(top, 1) avoids
                // dividing by zero when top is 0.
                headerOffset = min(friendsHeaderTop, top)
                val progress = 1f - headerOffset.toFloat() / max(top, 1)
                if (progress.compareTo(0f) >= 0) {
                    headerAnimationProgress = if (progress.compareTo(1f) > 0) 1f else progress
                }
            }
            // The radius scales with progress, up to 12 times DisplayDensity.scale, and the path
            // is rebuilt and redrawn only when the value changes.
            val show = 12 * com.android.billingclient.api.DisplayDensity.scale * headerAnimationProgress
            if (selectAllBackground.cornerRadius != show) {
                selectAllBackground.cornerRadius = show
                selectAllBackground.calculatePath(selectAllBackground.bounds)
                selectAllBackground.invalidateSelf()
            }
            // The end inset width goes on the right in left-to-right layouts and on the left in
            // RTL. Each margin is headerPaddingPx plus its side's inset, times progress, so
            // padding 16, inset 24 and progress 0.5 in LTR give left 8 and right 20.
            val insetWidth = friendsEndSystemInset?.width ?: 0
            val left = if (ViewCompat.getLayoutDirection(friendsHeader) == ViewCompat.LAYOUT_DIRECTION_RTL) insetWidth else 0
            val right = if (ViewCompat.getLayoutDirection(friendsHeader) == ViewCompat.LAYOUT_DIRECTION_RTL) 0 else insetWidth
            val left_ = androidx.lifecycle.q0_2.i((self.headerPaddingPx + left) * headerAnimationProgress)
            val right_ = androidx.lifecycle.q0_2.i((self.headerPaddingPx + right) * headerAnimationProgress)

            if (self.isTabletLayout) {
                friendsHeader.layoutParams?.let {
                    // With layout params that are not ConstraintLayout params, the tablet margins
                    // and width are left unchanged.
                    val lp = (it as? ConstraintLayout.LayoutParams) ?: return@let
                    lp.leftMargin = left_
                    lp.rightMargin = right_
                    val scrollViewWidth = scrollView.width
                    // Max width moves from the scroll view width at progress 0 to headerMaxWidthPx
                    // at 1, so width 1000, max 800 and progress 0.5 give 900.
                    lp.matchConstraintMaxWidth = androidx.lifecycle.q0_2.i((self.headerMaxWidthPx - scrollViewWidth) * headerAnimationProgress + scrollViewWidth)
                    friendsHeader.layoutParams = lp
                }
            } else {
                friendsHeader.marginLayoutParams?.let {
                    it.leftMargin = left_
                    it.rightMargin = right_
                    friendsHeader.layoutParams = it
                }
            }
            // The scroll view is moved up by headerOffset pixels, and the tablet branch reads this
            // translation back on the next call.
            scrollView.translationY = (-headerOffset).toFloat()
        }
    }

    /**
     * The tablet flag and the header dimensions below are read from Res once, on first access.
     */
    private val isTabletLayout by lazyUnsafe { Res.isTabletSize }

    private val headerPaddingPx by lazyUnsafe { Res.dimen(R.dimen.invite_friends_header_padding_horizontal) }
    /**
     * This is the widest the header grows: its width plus the maximum horizontal padding on both
     * sides.
     */
    private val headerMaxWidthPx by lazyUnsafe {
        Res.dimen(R.dimen.invite_friends_header_width) +
                Res.dimen(R.dimen.invite_friends_max_padding_horizontal) * 2
    }

    override fun onPageShown() {
        SupercellId.registerWithInAppRouter()
    }

    private var viewCache: HashMap<Int, View?>? = null

    fun findCachedView(id: Int): View? {
        // The map is created on the first call. A null lookup is stored but retried on the next
        // call, and with no root view nothing is cached.
        val v = viewCache ?: HashMap<Int, View?>().also { viewCache = it }
        var view = v[id]
        if (view == null) {
            val root = this.view ?: return null
            view = root.findViewById(id)
            v[id] = view
        }
        return view
    }

    internal var friends: List<Overlappable>? = null

    /**
     * Null means still loading, so the header and list are hidden and the progress bar is shown.
     * Any list, even one holding only the error row, shows the list. Before the view exists every
     * lookup returns null, so an early call only stores friends.
     */
    fun setFriends(friends: List<Overlappable>?) {
        this.friends = friends

        if (friends == null) {
            findCachedView(R.id.sticky_header_container)?.visibility = View.INVISIBLE
            findCachedView(R.id.friends_list)?.visibility = View.INVISIBLE
            findCachedView(R.id.progress_bar)?.visibility = View.VISIBLE
        } else {
            findCachedView(R.id.sticky_header_container)?.visibility = View.VISIBLE
            findCachedView(R.id.friends_list)?.visibility = View.VISIBLE
            findCachedView(R.id.progress_bar)?.visibility = View.INVISIBLE
        }

        refreshSelectionState()

        ((findCachedView(R.id.friends_list) as RecyclerView?)?.adapter as? FriendsAdapter)?.updateData(friends)
    }

    /**
     * Holds the appAccount values of checked rows. It survives setFriends, so ids missing from a
     * new list stay in the set but are not counted.
     */
    val selectedIds = mutableSetOf<String>()

    private var isHeaderFullyShown = true

    internal val dividerItem = DividerRow(R.layout.fragment_onboarding_friends_list_item_divider)

    /**
     * Only FriendRow entries are counted, so error and divider rows are ignored. Selecting 3 of 5
     * shows 3/5, the select-all label and confirm. With no friend rows both counts are 0, which
     * counts as all selected and shows the deselect label with skip.
     */
    fun refreshSelectionState() {
        val allIds = friends?.mapNotNull { i -> (i as? FriendRow)?.appAccount }
        val selectedCount = allIds?.count { selectedIds.contains(it) } ?: 0
        val allCount = allIds?.count() ?: 0
        val allSelected = selectedCount == allCount

        (findCachedView(R.id.friends_selected_text_view) as TextView?)?.setTextKeyWithReplacements(
            "onboarding_invite_friends_selected", arrayOf("count" to "$selectedCount/$allCount"), null
        )
        (findCachedView(R.id.all_friends_button) as WidthAdjustingMultilineButton?)?.setTextKey(
            if (allSelected) "onboarding_invite_friends_deselect_all" else "onboarding_invite_friends_select_all", null
        )
        (findCachedView(R.id.profile_continue_button) as WidthAdjustingMultilineButton?)?.setTextKey(
            if (selectedCount == 0) "onboarding_skip" else "onboarding_confirm", null
        )
    }

    /**
     * The attached friends promise fills the list (AccountListHandler); a failure shows an error
     * row whose retry button loads the friends again.
     */
    internal val friendsState = PromiseHolder<List<IdIngameFriendInfo>>(AccountListHandler(this)) { exception ->
        setFriends(listOf(ErrorRow(ErrorUtil.toNormalizedError(exception))))
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_onboarding_invite_friends_page, container, false)
    }

    /**
     * The adapter is created before the friends load is attached, so results reaching setFriends
     * find an adapter to update.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        findCachedView(R.id.profile_continue_button)?.setOnClickListener(ActionClickListener(0, this))
        // These are the same visibility rules as setFriends, applied to a list that was loaded
        // before this view existed.
        if (friends == null) {
            findCachedView(R.id.sticky_header_container)!!.visibility = View.INVISIBLE
            findCachedView(R.id.friends_list)!!.visibility = View.INVISIBLE
            findCachedView(R.id.progress_bar)!!.visibility = View.VISIBLE
        } else {
            findCachedView(R.id.sticky_header_container)!!.visibility = View.VISIBLE
            findCachedView(R.id.friends_list)!!.visibility = View.VISIBLE
            findCachedView(R.id.progress_bar)!!.visibility = View.INVISIBLE
        }
        (findCachedView(R.id.friends_list) as RecyclerView).setHasFixedSize(true)
        (findCachedView(R.id.friends_list) as RecyclerView).layoutManager = LinearLayoutManager(requireContext())
        (findCachedView(R.id.friends_list) as RecyclerView).adapter = FriendsAdapter(view.context, this, friends ?: emptyList())

        val stickyHeader = findCachedView(R.id.sticky_header_container)!!
        val friendsHeader = findCachedView(R.id.friends_header_container)
        val friendsEndSystemInset = findCachedView(R.id.end_system_inset_guide) as FrameLayout?
        val friendsSystemInset = stickyHeader.resources.getDimensionPixelSize(R.dimen.list_padding_horizontal)

        stickyHeader.addOnLayoutChangeListener(FriendsLayoutListener(friendsHeader!!, friendsSystemInset, this))

        // The drawable starts with a radius of 12 times the scale, and this same instance is
        // handed to the scroll listener and the inset updater below.
        val selectAllBackground = SelectAllBackgroundDrawable(friendsHeader!!.context)
        val cornerRadius = 12 * com.android.billingclient.api.DisplayDensity.scale
        if (selectAllBackground.cornerRadius != cornerRadius) {
            selectAllBackground.cornerRadius = cornerRadius
            selectAllBackground.calculatePath(selectAllBackground.bounds)
            selectAllBackground.invalidateSelf()
        }
        friendsHeader.background = selectAllBackground
        friendsHeader.applyShadow()

        (findCachedView(R.id.friends_list) as RecyclerView).addOnScrollListener(
            FriendsScrollListener(stickyHeader, friendsHeader, friendsEndSystemInset, selectAllBackground, this)
        )
        val weakSelf = WeakReference(this)
        stickyHeader.setInsetUpdater(HeaderInsetsListener(weakSelf, selectAllBackground))

        with(SupercellId.sharedServices) {
            friendsState.attach(
                loadIngameFriendsToInvite()
            )
        }

        // Sets the labels for the current selection before any data arrives.
        refreshSelectionState()

        (findCachedView(R.id.all_friends_button) as WidthAdjustingMultilineButton).setOnClickListener {
            val isAllChecked = (friends?.mapNotNull { (it as? FriendRow)?.appAccount }?.count { selectedIds.contains(it) }
                    ?: 0) == (friends?.mapNotNull { (it as? FriendRow)?.appAccount }?.count() ?: 0)
            // When every FriendRow is already selected, including the case of no friends, the
            // selection is cleared. Otherwise it is replaced with all current appAccounts, so
            // friends!! is reached only when the counts differ, which needs a non-null list.
            if (isAllChecked) {
                selectedIds.clear()
            } else {
                selectedIds.clear()
                selectedIds.addAll(friends!!.mapNotNull { (it as? FriendRow)?.appAccount })
            }
            // After the labels are updated, the adapter is asked to redraw every row so the
            // checkboxes match the new set.
            refreshSelectionState()
            (findCachedView(R.id.friends_list) as RecyclerView).adapter?.notifyDataSetChanged()
        }

        // The title updater holds the fragment only through a weak reference.
        SupercellId.sharedServices.configuration.gameLocalizedName(InviteFriendsTitleUpdater(WeakReference(this)))
    }

    override fun onContentReset() {
        viewCache?.clear()
    }

    /**
     * Clearing cached views on destroy keeps lookups from returning views of an old hierarchy
     * after onCreateView runs again.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        onContentReset()
    }
}
