/*
 * Keeps the player's profile as an ObservableState of ProfileState. refresh and track send server
 * answers to ProfileUpdateHandler and failures to their failure handlers. Edits are applied
 * locally through UpdateLocal before the request goes out. onValueChanged writes each new server
 * profile to storage on the IO dispatcher, keyed by userId. loadProfile chains the image-status
 * request with its parsing and UploadStatusHandler2.
 */
package app.account.state

import android.content.Context
import api.ResponseParser
import api.SharedProfile
import app.ui.thenAsync
import app.ui.thenBackground
import kotlin.jvm.internal.Ref
import app.image.ProfileSaveTask
import app.ui2.LazyProfileLoader
import com.sellerex.id.SupercellId
import com.sellerex.id.model.IdProfile
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.util.concurrent.ConcurrentHashMap

/**
 * The player's own profile (the session's "profile" store). It starts from the copy stored under
 * "IdProfiles" for userId, keeps each profile the server sends there, and sends the player's
 * edits: they show at once as the local profile and are dropped again if the server refuses them.
 */
class ProfileRepository(val context: Context, val userId: String?) : ObservableState<ProfileState>() {

    /**
     * The stored copy, read once when the profile is first loaded (not while the session that
     * builds this store is still being made).
     */
    private val storedProfile = lazy(LazyProfileLoader(this, 1))

    /** A profile that came from the server is stored, so the next start shows it at once. */
    override fun onValueChanged(oldValue: ProfileState?, newValue: ProfileState?) {
        // Only a state that came from the server is stored; null and persistent-storage states
        // stop here.
        val profile = (newValue as? FromServerResult)?.fromServer ?: return
        // With no userId there is no key to store under. A state whose server profile is equal to
        // the old one, as after a local edit, is not stored again.
        if (userId == null || profile == (oldValue as? FromServerResult)?.fromServer) {
            return
        }
        // Written on the IO dispatcher, so this callback never blocks on storage.
        GlobalScope.launch(Dispatchers.IO) { ProfileSaveTask(this@ProfileRepository, profile).invoke() }
    }

    /** Loads the profile from the server; a failure clears the local edits. */
    fun refresh(): Deferred<IdProfile> {
        if (userId != null) {
            // Reading the lazy value triggers the one load from storage on the first refresh;
            // later reads return the same value. Without a userId the load is skipped.
            storedProfile.value
        }
        val request = SupercellId.sharedServices.friendsApi.getProfile()
        // On success the answer replaces the profile. On an Exception the failure handler runs.
        // Any other Throwable is ignored.
        request.invokeOnCompletion { error ->
            if (error == null) {
                ProfileUpdateHandler(this).invoke(request.getCompleted())
            } else if (error is Exception) {
                ProfileLoadFailureHandler(this).invoke(error)
            }
        }
        return request
    }

    /** The player's profile: the one held now, else the one the server returns. */
    val accountState: Deferred<IdProfile>
        get() = value?.profile?.let { kotlinx.coroutines.CompletableDeferred(it) } ?: refresh()

    /** Sends the given fields (null ones stay as they are), showing them locally meanwhile. */
    fun updateProfile(name: String? = null, avatar: String? = null, forcedOfflineStatus: Boolean? = null,
                      blockIncomingFriendRequests: Boolean? = null): Deferred<IdProfile> {
        // The edit shows at once; track replaces or drops it once the server answers.
        update(UpdateLocal(name = name, avatarImage = avatar, forcedOfflineStatus = forcedOfflineStatus,
                blockIncomingFriendRequests = blockIncomingFriendRequests))
        return track(SupercellId.sharedServices.friendsApi.setProfile(name, avatar, forcedOfflineStatus, blockIncomingFriendRequests))
    }

    /** Makes an uploaded image (or one still under review) the profile image. */
    fun uploadImage(imageId: String, url: String, underReview: Boolean): Deferred<IdProfile> {
        // underReview decides which pair of fields holds the new image: the under-review pair or
        // the shown one.
        update(if (underReview) {
            UpdateLocal(underReviewImageUrl = url, underReviewImageId = imageId)
        } else {
            UpdateLocal(imageUrl = url, imageId = imageId)
        })
        // true completes the upload; deleteImage sends the same call with false.
        return track(SupercellId.sharedServices.friendsApi.completeImageUpload(imageId, true))
    }

    /** Drops an uploaded image that is not wanted (e.g. one still under review). */
    fun deleteImage(imageId: String): Deferred<IdProfile> =
            track(SupercellId.sharedServices.friendsApi.completeImageUpload(imageId, false))

    /** The server's answer replaces the profile; a failure drops the local edits. */
    private fun track(request: Deferred<IdProfile>): Deferred<IdProfile> {
        // Same split as in refresh, but failures go to ExceptionNotifier instead of the
        // load-failure handler.
        request.invokeOnCompletion { error ->
            if (error == null) {
                ProfileUpdateHandler(this).invoke(request.getCompleted())
            } else if (error is Exception) {
                ExceptionNotifier(this).invoke(error)
            }
        }
        return request
    }

    /**
     * Shared by every ProfileRepository. A ConcurrentHashMap is used so that several threads can
     * read and write it.
     */
    companion object {

        /** Profiles of other stored accounts, by Supercell ID, as the profile selector shows them. */
        val profileCache: MutableMap<String, SharedProfile> = ConcurrentHashMap()

        /**
         * The review status of an uploaded image; UploadStatusHandler2 asks again while the image
         * is still waiting, so the result is the last status the server gave.
         */
        fun loadProfile(presenter: ProfileRepository, imageId: String): Deferred<*> {
            // Each call builds a new chain: the raw request, then handleResponseData and
            // ResponseParser on a background thread, then UploadStatusHandler2 with a fresh, empty
            // Ref.ObjectRef.
            val api = SupercellId.sharedServices.friendsApi
            return api.request("profile-image.status", mapOf("imageId" to imageId))
                    .thenBackground(api::handleResponseData)
                    .thenBackground(ResponseParser)
                    .thenAsync { UploadStatusHandler2(presenter, imageId, Ref.ObjectRef()).invoke(it) as Deferred<*> }
        }
    }
}
