/*
 * Applies a result to its target in one of four ways, chosen by kind. Kind 0 spreads a freshly
 * loaded profile of the configured app over the shared state stores, the shop and the auto-claim
 * timer, and hands the filtered friends to the delegate. Kind 1 stores a new presence map in the
 * invite fragment and refreshes its rows. Kind 2 rolls the subscription controls back after an
 * exception and shows the error, and any other kind rebuilds a throwable through a reflected
 * constructor. Each branch casts result and target to the types its kind expects.
 */
package app.event

import app.account.AppId
import app.account.IdShopItems
import app.account.PresenceStatus
import app.account.ProfileInfo
import app.account.state.ResetToItemsAction
import app.account.state.SetNeedsOnboardingTo
import app.account.state.SetReceivedInvitesTo
import app.account.state.UpdateFromServer
import app.ingame.invite.IngameInviteToPlayFragment
import app.onboarding.SocialAccountChecks
import app.profile.settings.SubscriptionsFragment
import app.ui.AutoClaimTask
import app.ui2.mainActivity
import android.widget.TextView
import com.sellerex.id.R
import com.sellerex.id.SupercellId
import com.sellerex.id.model.IdSocialAccount
import com.sellerex.id.view.Checkbox
import com.sellerex.id.view.Switch
import java.lang.reflect.Constructor
import java.util.Timer
import kotlin.jvm.internal.Lambda

class SharedDataCallback(val target: Any?, val kind: Int) : Lambda<Any?>(1), Function1<Any?, Any?> {
    override fun invoke(result: Any?): Any? = when (kind) {
        0 -> run {
            val fragment = result as ProfileInfo
            val target = target as String
            // Profiles keyed for any other app are ignored; only the configured app's key touches
            // the shared state.
            if (target == SupercellId.sharedServices.configuration.app.asKey()) {
                val profileState = SupercellId.sharedServices.profile
                val accountState = SupercellId.sharedServices.notificationBadge
                // Onboarding is needed when the profile's account lacks one of the checked fields;
                // without an account it is false.
                val needsSetup = fragment.account?.let { SocialAccountChecks.hasMissingFields(it, fragment.name, fragment.avatarImage, fragment.imageURL, fragment.underReviewImageURL) } ?: false
                // The onboarding flag is dispatched first, then the profile update, then the
                // received-invites count from the same profile.
                accountState.dispatch(SetNeedsOnboardingTo(needsSetup))
                profileState.update(UpdateFromServer(fragment))
                SupercellId.sharedServices.notificationBadge.update(SetReceivedInvitesTo(fragment.receivedInvitesCount))
                val shopItems = fragment.shopItems
                // A profile without shop items leaves the shop state and any running auto-claim
                // timer as they were.
                if (shopItems != null) {
                    val shopState = SupercellId.sharedServices.shop
                    val idShopItems = IdShopItems(shopItems)
                    shopState.dispatch(ResetToItemsAction(idShopItems))
                    // Restart the auto-claim timer for the new items
                    val notificationQueue = SupercellId.sharedServices.eventDispatcher
                    val items = idShopItems.inventory
                    // Cancelling the previous timer first means a new profile replaces its pending
                    // auto-claim task rather than adding one. Each timer owns a non-daemon thread
                    // named autoClaim, and the task runs once after autoClaimDelay milliseconds.
                    notificationQueue.autoClaimTimer?.cancel()
                    val timer = Timer("autoClaim", false)
                    timer.schedule(AutoClaimTask(items), notificationQueue.autoClaimDelay)
                    notificationQueue.autoClaimTimer = timer
                }
                val delegate = SupercellId.delegate
                if (delegate != null) {
                    // Applies the same rule as the friends-changed path: a friend with a null
                    // supercellId is dropped unless it belongs to the configured app.
                    val filteredFriends = fragment.friends.filter { friend ->
                        !(friend.supercellId == null && friend.app != SupercellId.sharedServices.configuration.app)
                    }
                    delegate.friends(filteredFriends.toTypedArray())
                }
            }
            Unit
        }
        1 -> run {
            val message = result as Map<IdSocialAccount, Map<AppId, PresenceStatus>>?
            val callback = target as IngameInviteToPlayFragment
            // The rows are rebuilt from the current friends list only when the map actually
            // changes, compared by equality, which avoids redundant row rebuilds.
            if (callback.accountsByFriend != message) {
                callback.accountsByFriend = message
                // The presence listener gets the current friends value, so the new map is applied
                // to the list already held.
                callback.presenceListener.invoke(SupercellId.sharedServices.friends.value)
            }
            Unit
        }
        2 -> run {
            val exception = result as Exception
            val fragment = target as SubscriptionsFragment
            // Without a view there are no controls to roll back, but the error is still shown
            // below.
            if (fragment.getView() != null) {
                val subscriptionSettings = fragment.subscriptionSettings
                // The switch and every row's title and checkbox return to the stored marketing
                // permission, so the controls match subscriptionSettings again.
                if (subscriptionSettings != null) {
                    (fragment.viewOf(R.id.generalSubscribeSwitch) as Switch).setChecked(subscriptionSettings.hasEmailMarketingPermission)
                    fragment.subscriptionRows.forEach { row ->
                        row.findViewById<TextView>(R.id.titleTextView).setEnabled(subscriptionSettings.hasEmailMarketingPermission)
                        row.findViewById<Checkbox>(R.id.consentCheckBox).setEnabled(subscriptionSettings.hasEmailMarketingPermission)
                    }
                }
            }
            val mainActivity = fragment.mainActivity
            // When mainActivity is null, no error is shown.
            if (mainActivity != null) {
                mainActivity.showErrorForException(exception, null)
            }
            Unit
        }
        else -> run {
            val th = result as Throwable
            // Builds an exception of the constructor's class from the original's message, with the
            // original as cause. Any failure, such as a constructor that does not take (String,
            // Throwable) or a result that is not a Throwable, yields null instead of throwing.
            runCatching {
                (target as Constructor<*>).newInstance(th.message, th) as Throwable
            }.getOrNull()
        }
    }
}
