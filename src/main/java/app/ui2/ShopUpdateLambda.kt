/*
 * Callback with two jobs chosen by kind. Kind 0 updates a HeadFragment's header for the current
 * back stack: it decides whether the buttons are hidden, moves the tab bar guide's top margin and
 * cross-fades two groups of header views, animating only on a page change. Any other kind turns
 * shop data into the product, donation and claim lists for the configured game. It hands those
 * lists to the top-level setShopItems and stores the number of received donations in the profile
 * channel.
 */
package app.ui2

import android.animation.ValueAnimator
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.Space
import app.account.ClaimInProgressStatus
import app.account.DonationReceived
import app.account.state.ProfileChannel
import app.account.state.SetReceivedDonationsTo
import app.account.state.ShopData
import app.anim.Interpolators
import app.ui.marginLayoutParams
import app.ui.getOrNull
import com.sellerex.id.IdConfiguration
import com.sellerex.id.IdShopClaimInProgress
import com.sellerex.id.IdShopDonation
import com.sellerex.id.IdShopProduct
import com.sellerex.id.R
import com.sellerex.id.SupercellId
import com.sellerex.id.ui.ingame.addfriends.IngameAddFriendsFragment
import com.sellerex.id.ui.invitefriends.InviteFriendsFragment
import compat.getResolvedLayoutDirectionCompat
import kotlin.jvm.internal.Lambda

class ShopUpdateLambda(val kind: Int, val receiver: Any, val extra: Any) : Lambda<Unit>(1), (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val fragment = receiver as HeadFragment
                // Only PAGE_CHANGED animates; every other TransitionType applies the new state at
                // once.
                val animate = (extra as TransitionType) == TransitionType.PAGE_CHANGED
                val oldHideButtons = fragment.hideButtons
                // Buttons are hidden while any back-stack entry belongs to the invite-friends or
                // in-game add-friends screens. A missing activity or back stack counts as not
                // hidden.
                fragment.hideButtons = fragment.mainActivity?.backStackEntries?.any { entry ->
                    entry is InviteFriendsFragment.BackStackEntry || entry is IngameAddFriendsFragment.BackStackEntry
                } == true
                val tabBarGuide = fragment.findCachedView(R.id.toolbarGuide) as Space?
                if (tabBarGuide != null) {
                    val params = tabBarGuide.marginLayoutParams
                    if (params != null) {
                        // Without hidden buttons the guide makes room for the landscape navigation
                        val newTopMargin = if (!fragment.hideButtons) {
                            // Layout direction 1 is right-to-left. The guide takes the landscape
                            // navigation height in that case or when the activity has no left
                            // inset, and 0 in every other case.
                            if (fragment.view?.getResolvedLayoutDirectionCompat() == 1 ||
                                fragment.mainActivity?.leftInsetWidth == 0
                            ) {
                                fragment.resources.getDimensionPixelSize(R.dimen.landscape_navigation_height)
                            } else {
                                0
                            }
                        } else {
                            0
                        }
                        val oldTopMargin = params.topMargin
                        // An unchanged margin leaves any running animator alone. A change cancels
                        // the running animator first, so two animators never write the margin at
                        // once.
                        if (newTopMargin != oldTopMargin) {
                            fragment.tabAnimator?.cancel()
                            fragment.tabAnimator = null
                            if (animate) {
                                // Moves the margin from the old value to the new one over 350 ms,
                                // for example from 0 up to the navigation height.
                                // TopMarginUpdateListener applies each step to the guide.
                                val tabAnimator = ValueAnimator.ofInt(oldTopMargin, newTopMargin).setDuration(350)
                                tabAnimator.addUpdateListener(TopMarginUpdateListener(params, tabBarGuide))
                                tabAnimator.start()
                                fragment.tabAnimator = tabAnimator
                            } else {
                                params.topMargin = newTopMargin
                                tabBarGuide.layoutParams = params
                            }
                        }
                    }
                }
                // Views are only touched when the hidden state has flipped, so repeated calls with
                // the same state leave visibility and running fades as they are.
                if (fragment.hideButtons != oldHideButtons) {
                    // Every view here must exist, because the non-null casts and !! throw
                    // otherwise.
                    val left = listOf<View>(
                        fragment.findCachedView(R.id.head_messages_button) as ImageButton,
                        fragment.findCachedView(R.id.head_messages_indicator_container) as FrameLayout,
                        fragment.findCachedView(R.id.head_settings_button) as ImageButton,
                        fragment.findCachedView(R.id.head_tab_bar_divider)!!,
                        fragment.findCachedView(R.id.head_tab_bar_background)!!,
                        fragment.findCachedView(R.id.head_tab_bar) as FrameLayout
                    )
                    val right = listOf<ImageView>(
                        fragment.findCachedView(R.id.head_my_code_info_button) as ImageButton,
                        fragment.findCachedView(R.id.head_qr_code) as ImageView
                    )
                    // The left and right groups always take opposite states. With hideButtons
                    // true, the left group fades from 1 to 0 during 0–175 ms and ends INVISIBLE,
                    // then the right group fades from 0 to 1 during 175–350 ms and ends VISIBLE.
                    // Showing the buttons reverses both.
                    val hideButtons = fragment.hideButtons
                    val leftIsVisible = if (hideButtons) View.INVISIBLE else View.VISIBLE
                    val leftAlpha = if (hideButtons) 0.0f else 1.0f
                    val leftDurationStart = if (hideButtons) 0L else 175L
                    val rightIsVisible = if (hideButtons) View.VISIBLE else View.INVISIBLE
                    val rightAlpha = if (hideButtons) 1.0f else 0.0f
                    val rightDurationStart = if (hideButtons) 175L else 0L
                    if (animate) {
                        left.forEach { view ->
                            view.visibility = View.VISIBLE
                            view.alpha = 1.0f - leftAlpha
                            view.animate().alpha(leftAlpha).setStartDelay(leftDurationStart).setDuration(175)
                                .setInterpolator(Interpolators.linear)
                                .setListener(VisibilityEndListener(view, leftIsVisible)).start()
                        }
                        right.forEach { view ->
                            view.visibility = View.VISIBLE
                            view.alpha = 1.0f - rightAlpha
                            view.animate().alpha(rightAlpha).setStartDelay(rightDurationStart).setDuration(175)
                                .setInterpolator(Interpolators.linear)
                                .setListener(ImageVisibilityEndListener(view, rightIsVisible)).start()
                        }
                    } else {
                        // Without animation, alpha is reset to 1 so that visibility alone decides
                        // what shows.
                        left.forEach { view ->
                            view.visibility = leftIsVisible
                            view.alpha = 1.0f
                        }
                        right.forEach { view ->
                            view.visibility = rightIsVisible
                            view.alpha = 1.0f
                        }
                    }
                }
            }
            else -> {
                // Missing data, or shop items for which getOrNull gives null, yields empty lists
                // for all three arguments.
                val data = value as ShopData?
                val configuration = receiver as IdConfiguration
                SupercellId.setShopItems(
                    data?.shopItems?.getOrNull()?.products?.let { products ->
                        products.filter { item ->
                            item.applications.contains(configuration.game)
                        }.groupBy { item ->
                            item.productId
                        }.map { (productId, items) ->
                            IdShopProduct(productId, items.size)
                        }
                    } ?: emptyList(),
                    data?.shopItems?.getOrNull()?.donationsReceived?.let { donations ->
                        donations.filter { item ->
                            item.applications.contains(configuration.game)
                        }.map { item ->
                            val donation = item.status as? DonationReceived
                            // Entries whose status is not DonationReceived become null and are
                            // dropped by filterNotNull below.
                            if (donation == null)
                                null
                            else
                                IdShopDonation(
                                    item.id,
                                    item.productId,
                                    donation.fromScid,
                                    donation.name,
                                    donation.image
                                )
                        }.filterNotNull()
                    } ?: emptyList(),
                    data?.shopItems?.getOrNull()?.claimsInProgress?.let { claims ->
                        claims.filter { item ->
                            item.applications.contains(configuration.game)
                        }.map { item ->
                            val claimInProgress = item.status as? ClaimInProgressStatus
                            // Likewise, only claims whose status is ClaimInProgressStatus survive,
                            // each carrying its claim token.
                            if (claimInProgress == null)
                                null
                            else
                                IdShopClaimInProgress(item.id, item.productId, claimInProgress.claimToken)
                        }.filterNotNull()
                    } ?: emptyList()
                )
                val channel = extra as ProfileChannel
                // The count is the size of the whole donationsReceived list, taken before the game
                // and status filters above. It is 0 when no shop data is available.
                channel.update(SetReceivedDonationsTo(data?.shopItems?.getOrNull()?.donationsReceived?.size ?: 0))
            }
        }
    }

}
