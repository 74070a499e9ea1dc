/*
 * Handles a click for two screens picked by the mode: mode 0 sends friend requests from the
 * onboarding invite screen, and any other mode confirms the profile image editor. In mode 0 the
 * selected friends are split into received requests to accept and others to invite. Both calls are
 * awaited together and their error maps go to FriendsLoadResultHandler, while the flow advances at
 * once without waiting.
 */
package app.onboarding

import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.async
import kotlinx.coroutines.CompletableDeferred
import android.view.View
import androidx.appcompat.widget.ScreenAnalytics
import androidx.fragment.app.Fragment
import app.analytics.Analytics
import elnono.messages.MessageListMapper
import app.profile.image.ProfileImageEditorFragment
import app.ui.AsyncUtils
import app.ui.CoroutineUtils
import app.profile.image.ProfileImageEditorFragment.Companion.loadProfileImage
import app.ui2.mainActivity
import com.sellerex.id.SupercellId
import com.sellerex.id.model.IdRelationshipStatus
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.GlobalScope

class ActionClickListener(private val mode: Int, private val fragment: Fragment) : View.OnClickListener {
    override fun onClick(v: View) {
        when (mode) {
            0 -> {
                // Mode 0 requires an InviteFriendsFragment; any other fragment makes this cast
                // throw.
                fragment as InviteFriendsFragment
                val someSelected = fragment.friends?.filterIsInstance<FriendWithCheckbox>()?.filter { fragment.selectedIds.contains(it.appAccount) }
                if (someSelected.isNullOrEmpty()) {
                    ScreenAnalytics.logEvent(SupercellId, "Onboarding Add Friends", "click")

                } else {
                    Analytics.logEvent(SupercellId.sharedServices.sessionCache, "Onboarding Add Friends", "click")
                    // Received requests get accepted, everyone else gets a new friend request
                    val it = someSelected.groupBy { it.profile.status is IdRelationshipStatus.Acquaintance.RequestReceived }
                    val requestsToAccept = it.get(true)
                    val friendsToAdd = it.get(false)
                    var acceptRequestsPromise: Deferred<Any>? = null
                    if (requestsToAccept != null) {
                        // A successful accept yields an empty error map, so only failures carry
                        // entries.
                        acceptRequestsPromise = AsyncUtils.mapFail(AsyncUtils.thenBackground(SupercellId.sharedServices.friends.acceptRequests(requestsToAccept.map { it.socialAccount })) { emptyMap<String, Exception>() as Any? }, MessageListMapper(requestsToAccept, 1)) as Deferred<Any>
                    }
                    var createRequestsPromise: Deferred<Any>? = null
                    if (friendsToAdd != null) {
                        // On success only failed per-account results are kept, keyed by app
                        // account; a failure of the whole call maps every friend to that one
                        // exception.
                        createRequestsPromise = AsyncUtils.mapFail(AsyncUtils.thenBackground(SupercellId.sharedServices.friends.createRequests(friendsToAdd.map { it.socialAccount }, null), ReportImageLambda(friendsToAdd, 0)), ErrorMapLambda(friendsToAdd))
                    }
                    var promise: Deferred<Any>
                    // A missing group is replaced by an already completed empty map, so the
                    // awaited list always has two entries.
                    if (acceptRequestsPromise == null) {
                        promise = CompletableDeferred(emptyMap<String, Exception>())
                    } else {
                        promise = acceptRequestsPromise
                    }
                    var promise2: Deferred<Any>
                    if (createRequestsPromise == null) {
                        promise2 = CompletableDeferred(emptyMap<String, Exception>())
                    } else {
                        promise2 = createRequestsPromise
                    }
                    AsyncUtils.onSuccessUiWeak(GlobalScope.async { listOf(promise, promise2).awaitAll() as List<Map<Any?, Exception>> }, fragment, FriendsLoadResultHandler)
                }
                fragment.getOnboardingFlow()?.showNextPage()
            }
            else -> {
                // Any mode other than 0 requires a ProfileImageEditorFragment, or this cast
                // throws.
                fragment as ProfileImageEditorFragment
                // Logs 1 only when a new image is set and differs from the original, else 0; the
                // same test picks the branch below.
                Analytics.logEvent(SupercellId.sharedServices.sessionCache, "Profile Picture Editor", "click", if (fragment.currentProfileImage != null && fragment.currentProfileImage != fragment.originalProfileImage) 1L else 0L)
                if (fragment.currentProfileImage != null && fragment.currentProfileImage != fragment.originalProfileImage) {
                    fragment.loadProfileImage()
                } else {
                    fragment.mainActivity?.handleBackPress()
                }
            }
        }
    }
}
