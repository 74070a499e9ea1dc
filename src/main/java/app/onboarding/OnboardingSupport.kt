/*
 * Collects helpers for the onboarding pages. They cover resource lookups through the shared app
 * context and the loading of in-game friends still to invite. The rest are short accessors and
 * renames over profiles, results, the profile image page and its picture picker. The invite loader
 * refreshes the friends list and maps it through IngameFriendsFilter; its second mapResult passes
 * the list on unchanged and only fixes the element type of the result.
 */
package app.onboarding

import app.account.FriendsList
import app.account.IdIngameFriendInfo
import app.account.PublicProfilePartial
import android.content.Context
import app.profile.image.AvatarBackgroundAdapter
import app.profile2.ProfilePicturePicker
import app.ui.AvatarBackground
import app.ui.Either
import app.ui.ThemePreset
import app.ui.mapResult
import app.ui2.isSortOfATablet
import com.sellerex.id.SupercellId
import com.sellerex.id.model.IdRelationshipStatus
import com.sellerex.id.model.IdSocialAccount
import kotlinx.coroutines.Deferred

/** The onboarding pager that hosts this page, or null (the [BaseOnboardingFragment.onboardingFlow]). */
fun BaseOnboardingFragment.getOnboardingFlow(): OnboardingPagerFragment? = onboardingFlow

/** The app's resources as the onboarding pages read them. */
internal object Res {
    /**
     * A getter, not a stored value: the resources are fetched from the shared services on every
     * access and never cached here.
     */
    private val resources get() = SupercellId.sharedServices.appContext.resources

    /** True on tablet-sized screens (the isSortOfATablet flag). */
    val isTabletSize: Boolean get() = resources.isSortOfATablet()

    /** The dimension in whole pixels. */
    fun dimen(id: Int): Int = resources.getDimensionPixelSize(id)
}

/** The in-game friends who are neither friends nor invited yet (IngameFriendsFilter), with profiles. */
internal fun loadIngameFriendsToInvite(): Deferred<List<IdIngameFriendInfo>> =
    SupercellId.sharedServices.friends.refresh()
        .mapResult<FriendsList, Any?>(IngameFriendsFilter)
        .mapResult<List<IdIngameFriendInfo>, List<IdIngameFriendInfo>> { it }

/** The rows of the invite page that carry a checkbox are the friend rows. */
typealias FriendWithCheckbox = FriendRow

/** The relationship of this profile to the player. */
internal val PublicProfilePartial.status: IdRelationshipStatus
    get() = relationship

/** The error side of a result, or null for a success. */
internal val <B> Either<*, B>.error: B?
    get() = right

/** The avatar name and background chosen now, or null while a custom image is chosen. */
internal fun ProfileImageFragment.getAvatarSelection(): Pair<String, AvatarBackground>? =
    ProfileImageFragment.getAvatarSelection(this)?.let { (name, background) -> background?.let { name to it } }

/**
 * Exposes the page's background adapter and, below, its picker view model to this package's
 * callers.
 */
internal fun ProfileImageFragment.getAvatarBackgroundAdapter(): AvatarBackgroundAdapter = backgroundAdapter

internal fun ProfileImageFragment.getViewModel(): ProfilePicturePicker = viewModel

/** Opens the gallery to choose a picture. */
internal fun ProfilePicturePicker.choosePhoto() = pickImage()

/** Takes a picture with the camera, asking for the permission first. */
internal fun ProfilePicturePicker.takePhoto(context: Context) = launchCamera(context)

/** The profile's avatarImage value for this avatar and background. */
internal val ThemePreset.spec: String
    get() = serialize()

/**
 * The same string as spec, for callers that want a function rather than a property.
 */
internal fun ThemePreset.toSpecString(): String = serialize()

/** The Supercell ID of this account, or null for a game account or none. */
internal val IdSocialAccount?.supercellId: String?
    get() = this?.scid
