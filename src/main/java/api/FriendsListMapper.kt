/*
 * Holds four unrelated callbacks picked by kind, and each branch casts target and the argument to
 * the types it expects. Kind 0 merges pages of JSON profiles with a list of in-game friends. Kind
 * 1 fills a head fragment's views from a profile state. Kind 2 rewires a friend profile fragment's
 * scroll and recycler views. Any other kind starts a friends fetch for a repository and returns
 * the parse future. A wrong pairing of kind, target and argument can fail with a
 * ClassCastException.
 */
package api

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import app.account.FriendsList
import app.account.IdIngameFriendInfo
import app.account.PublicProfilePartial
import app.account.state.FriendsRepository
import app.account.state.KeepSuccessful
import app.account.state.ProfileState
import app.anim.Interpolators
import app.collections.ListUtil
import app.publicprofile.FriendProfileFragment
import app.publicprofile.ProfileImageHandler
import app.ui.AsyncUtils
import app.ui.ImageLoader
import app.ui.InviteUtils
import app.ui2.BitmapBinder
import app.ui2.FriendsListConsumer
import app.ui2.HeadFragment
import com.sellerex.id.IdIngameFriend
import com.sellerex.id.R
import com.sellerex.id.SupercellId
import com.sellerex.id.model.IdRelationshipStatus.Strangers
import com.sellerex.id.model.IdSocialAccount
import com.sellerex.id.model.ProfileImage.Empty
import com.sellerex.id.view.MyAvatarView
import com.sellerex.id.view.WidthAdjustingMultilineTextView
import java.text.ParseException
import org.json.JSONArray
import org.json.JSONException

class FriendsListMapper(val target: Any, private val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(a: Any?): Any? {
        when (kind) {
            0 -> {
                // The argument is a list of JSON arrays. Each array is parsed on its own, and its
                // profiles are appended to allFriends in order.
                val arrays = a as List<JSONArray>
                val allFriends = ArrayList<PublicProfilePartial>()

                for (arr in arrays) {
                    val profiles = ArrayList<PublicProfilePartial>()
                    val len = arr.length()
                    var i = 0
                    while (i < len) {
                        // An element that is not an object, or whose parse throws a JSON or parse
                        // error, is dropped without failing the rest of the batch.
                        var partial: PublicProfilePartial? = null
                        try {
                            val obj = arr.optJSONObject(i)
                            if (obj != null) {
                                partial = PublicProfilePartial(obj)
                            }
                        } catch (e: JSONException) {
                            val msg = e.localizedMessage
                            partial = null
                        } catch (e: ParseException) {
                            val msg = e.localizedMessage
                            partial = null
                        }
                        if (partial != null) {
                            profiles.add(partial)
                        }
                        i++
                    }
                    ListUtil.addAllTo(profiles, allFriends)
                }

                // The map is keyed by account so that each in-game friend can find its profile.
                // LinkedHashMap keeps insertion order, and a later profile with the same account
                // replaces an earlier one.
                val map = LinkedHashMap<IdSocialAccount, PublicProfilePartial>()
                for (p in allFriends) {
                    // Profiles without an account cannot be matched, so they are skipped.
                    map[p.account ?: continue] = p
                }

                val friendsList = target as List<IdIngameFriend>
                // The result follows target's order and size, with one entry per in-game friend,
                // so friends with no parsed profile still appear.
                val result = ArrayList<IdIngameFriendInfo>(friendsList.size)
                for (friend in friendsList) {
                    val appAccount = friend.appAccount
                    val username = friend.username
                    val realname = friend.realname
                    val imageUrl = friend.imageUrl
                    val isFacebookFriend = friend.isFacebookFriend
                    var profile = map[friend.account]
                    // With no matching profile, a placeholder is built for the friend's account
                    // with a null second field, an empty image, Strangers status and false for the
                    // last flag.
                    if (profile == null) {
                        val account = friend.account
                        profile = PublicProfilePartial(account, null, Empty, Strangers, false)
                    }
                    result.add(IdIngameFriendInfo(profile, appAccount, username, realname, imageUrl, isFacebookFriend))
                }
                return result
            }
            1 -> {
                val profileState = a as ProfileState?
                val profile = profileState?.profile

                // Kind 1: target is the head fragment, and profile is null when the state or its
                // profile is absent.
                val fragment = target as HeadFragment

                // The profile block is shown only for a non-null, non-pending profile and is
                // hidden in every other case.
                if (profile != null && !profile.isPending) {
                    // Every lookup goes through fragment.view, so when no view is attached each of
                    // the view steps below is skipped.
                    var v = fragment.view?.findViewById<RelativeLayout>(R.id.head_profile_content)
                    if (v != null) {
                        v.setVisibility(View.VISIBLE)
                    }
                } else {
                    var v = fragment.view?.findViewById<RelativeLayout>(R.id.head_profile_content)
                    if (v != null) {
                        v.setVisibility(View.GONE)
                    }
                }

                var v = fragment.view?.findViewById<ImageView>(R.id.head_online_status_indicator)
                if (v != null) {
                    v.setEnabled(if (profile == null) true else profile.forcedOfflineStatus)
                }

                var v1 = fragment.view?.findViewById<TextView>(R.id.head_online_status_text)
                if (v1 != null) {
                    // When forcedOfflineStatus is true, the status text fades in to alpha 1 over
                    // 100 ms after a 50 ms delay. Otherwise it fades to alpha 0 with no delay; a
                    // null profile, for example, takes that path.
                    val shouldShow = if (profile == null) false else profile.forcedOfflineStatus
                    val alpha = if (shouldShow) 1.0f else 0.0f
                    val startDelay = if (shouldShow) 50L else 0L

                    val animator = v1.animate()
                    val animator2 = animator.alpha(alpha).setStartDelay(startDelay)
                    val animator3 = animator2.setDuration(100L)
                    val animator4 = animator3.setInterpolator(Interpolators.linear)
                    val animator5 = animator4.start()
                }

                var v2 = fragment.view?.findViewById<MyAvatarView>(R.id.head_profile_image)
                if (v2 != null) {
                    // A missing profile binds the empty image, so the previous image is not left
                    // in place.
                    val profileImage = profile?.myProfileImage ?: com.sellerex.id.model.MyProfileImage.Empty
                    MyAvatarView.bindProfileImage(v2, profileImage)
                }

                var v3 = fragment.view?.findViewById<WidthAdjustingMultilineTextView>(R.id.head_profile_name)
                if (v3 != null) {
                    // The name falls back in this order: the profile name, the shared default
                    // name, the formatted scid, then the app account's account string. If all of
                    // these are null, null is set.
                    var displayName = profile?.name
                    if (displayName == null) {
                        displayName = SupercellId.sharedServices.defaultName()
                    }
                    if (displayName == null) {
                        val scid = profile?.account?.scid
                        displayName = if (scid != null) InviteUtils.formatSupercellId(scid) else null
                    }
                    if (displayName == null) {
                        val account = profile?.account?.appAccount
                        displayName = if (account != null) account.account else null
                    }
                    v3.setText(displayName)
                }

                if (profile != null) {
                    val imageUrl = profile.imageUrl
                    if (imageUrl != null) {
                        // Only a profile with an image URL loads a bitmap, and on success the
                        // bitmap is bound to the fragment through HEAD_QR_BINDER.
                        var bitmapFuture = ImageLoader.loadBitmap(imageUrl)
                        if (bitmapFuture != null) {
                            AsyncUtils.onSuccessUiWeak(bitmapFuture, fragment) { f, b -> BitmapBinder.HEAD_QR_BINDER(f, b) }
                        }
                    }
                }

                return Unit
            }
            2 -> {
                // Kind 2: the argument is the fragment's root view, and scrollView is set only
                // when that view is a NestedScrollView, otherwise null.
                val rootView = a as View?
                val fragment = target as FriendProfileFragment
                fragment.scrollView = rootView as? NestedScrollView

                val rvCandidate = fragment.recyclerView
                if (rvCandidate != null) {
                    // The previous recycler view's scroll listeners are cleared before the field is replaced.
                    rvCandidate.clearOnScrollListeners()
                }

                // Only direct children of the root are searched, and the first RecyclerView among
                // them is taken. A root that is not a ViewGroup, or one with no match, leaves
                // recyclerView null.
                var childView: View? = null
                if (rootView is ViewGroup) {
                    val tmp = ArrayList<View>()
                    var i = 0
                    val count = rootView.getChildCount()
                    while (i < count) {
                        val child = rootView.getChildAt(i)
                        if (child != null) {
                            tmp.add(child)
                        }
                        i++
                    }
                    var found: View? = null
                    for (v in tmp) {
                        if (v is RecyclerView) {
                            found = v
                            break
                        }
                    }
                    childView = found
                }

                val recyclerView = childView as RecyclerView?
                fragment.recyclerView = recyclerView
                // Listeners are bound only after both fields are set, so the binding sees the new
                // views.
                fragment.bindScrollListeners(true)

                return Unit
            }
            else -> {
                // Any other kind: target is the friends repository. Its state is updated with
                // KeepSuccessful and the fetch time is stamped before the request starts, so the
                // time marks the start of the fetch, not its result.
                val friendsRepository = target as FriendsRepository
                friendsRepository.update(KeepSuccessful)
                friendsRepository.lastFetchMillis = System.currentTimeMillis()

                val api = SupercellId.sharedServices.friendsApi
                // Each step chains with thenBackground on the previous future. The chain requests
                // friends.list, passes the reply through the response-data handler, applies
                // FRIENDS_GETTER, then parses with FriendsList.FACTORY.
                val mainFuture = AsyncUtils.thenBackground(api.request("friends.list"), HandleResponseDataRef3(api))
                val extractor = AsyncUtils.thenBackground(mainFuture, FriendsOrMatchFunction.FRIENDS_GETTER)
                val parser = AsyncUtils.thenBackground(extractor, FriendsParser(FriendsList.FACTORY))
                // Both success handlers hang off the parse future and receive this mapper, whose
                // target is the repository. The same future is returned to the caller.
                AsyncUtils.onSuccess(parser, FriendsListConsumer(this, 1))
                AsyncUtils.launchOnSuccess(parser, ProfileImageHandler(this, 1))
                return parser
            }
        }
    }
}
