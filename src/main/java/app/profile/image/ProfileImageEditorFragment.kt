/*
 * Lets the user pick a profile picture: either a preset avatar, made of a name and a gradient
 * background chosen from two horizontal lists, or a custom image returned by the picture picker.
 * Two values are tracked: the saved originalProfileImage and the pending currentProfileImage.
 * showImage renders whichever applies, and each change to either goes through a setter that
 * refreshes the save button and deletes a replaced image that was still under review.
 * loadProfileImage sends the pending choice to the shared profile service, and revertIfUploaded
 * drops a pending custom image. The profile listener is attached from onStart to onStop, and views
 * are found through a cache that is emptied when the view is destroyed.
 */
package app.profile.image

import android.os.Bundle
import app.ui2.findCachedView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.ui.ThemePreset
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.account.games.GameClickListener
import app.onboarding.ActionClickListener
import app.profile2.ProfileImage2
import app.profile2.ProfileImageListener
import app.ui.AvatarBackground
import app.ui.CoroutineUtils
import app.ui.ProfileRules
import app.ui.RecyclerSpacingApplier
import app.ui.RemoteConfigKey
import app.ui.runRequest
import app.ui.setTextColorAlpha
import app.ui.afterLaidOut
import app.ui2.ConfirmDialogFragment3
import app.ui2.ScrollToolbarFragment
import app.ui2.mainActivity
import app.unit.Pair
import com.google.android.play.core.appupdate.u_2
import com.sellerex.id.R
import com.sellerex.id.SupercellId
import com.sellerex.id.model.MyProfileImage
import com.sellerex.id.view.MyAvatarEditView
import com.sellerex.id.view.SlideDirection
import com.sellerex.id.view.SubPageTabLayout
import com.sellerex.id.view.WidthAdjustingMultilineButton
import elnono.messages.FeedResultCallback

class ProfileImageEditorFragment : ScrollToolbarFragment(), ProfileImageListener {

    /**
     * Last saved image; changed only through setOriginalProfileImage, so the save button and the
     * under-review cleanup stay in step with it.
     */
    internal var originalProfileImage: MyProfileImage? = null
        private set
    /**
     * Unsaved choice, or null when nothing was picked; wherever both are read, this value wins
     * over originalProfileImage.
     */
    internal var currentProfileImage: MyProfileImage? = null
        private set

    /** Added and with a view (see shouldAnimate): profile updates are applied only then. */
    internal val isReady: Boolean
        get() = shouldAnimate()
    /**
     * Toolbar scroll range in pixels: 20 scaled by the display density, e.g. 60 at a scale of 3.
     */
    private val imageSize = 20f * com.android.billingclient.api.DisplayDensity.scale
    /**
     * Adapters and layout managers are set in onViewCreated, so selectAvatarImage,
     * selectAvatarBackground and showImage for presets must not run before it.
     */
    private lateinit var avatarImageAdapter: AvatarImageAdapter
    private lateinit var avatarImagesLayoutManager: LinearLayoutManager
    internal lateinit var avatarBackgroundAdapter: AvatarBackgroundAdapter
    private lateinit var avatarBackgroundsLayoutManager: LinearLayoutManager
    /**
     * The picker is created on first access, which happens in onCreate at the latest (it registers
     * activity-result launchers, which a fragment may only do before it is created).
     */
    private val editorPresenterLazy: Lazy<app.profile2.ProfilePicturePicker> =
        CoroutineUtils.lazy { app.profile2.ProfilePicturePicker(this, this) }
    internal val editorPresenter: app.profile2.ProfilePicturePicker
        get() = editorPresenterLazy.value

    companion object {

        internal const val INITIAL_INDEX = 0

        /**
         * Reads the pending image, or the saved one if nothing is pending, and returns its avatar
         * name and background; returns null when that image is not a preset avatar, e.g. a custom
         * Image or Empty.
         */
        internal fun ProfileImageEditorFragment.parseAvatarPair(): Pair<String, AvatarBackground>? {
            val image = currentProfileImage ?: originalProfileImage
            val imageName = if (image is MyProfileImage.Avatar) image.avatar else null
            return if (imageName != null) {
                val avatar = ThemePreset.parse(imageName)
                Pair(avatar.name, avatar.background)
            } else null
        }

        internal fun ProfileImageEditorFragment.loadProfileImage() {
            val sharedServices = SupercellId.sharedServices
            val currentProfileImage = this.currentProfileImage
            // Detaches the profile listener before sending; only onStart attaches it again.
            sharedServices.profile.removeListener(sharedServicesListener)
            // Avatars are saved as a profile update. Custom images are uploaded by id and URL,
            // with the last flag true only for an image under review. Empty or null sends nothing.
            val request = when (currentProfileImage) {
                is MyProfileImage.Avatar -> sharedServices.profile.updateProfile(avatar = currentProfileImage.avatar)
                is MyProfileImage.Image -> sharedServices.profile.uploadImage(currentProfileImage.imageId, currentProfileImage.url, false)
                is MyProfileImage.UnderReviewImage -> sharedServices.profile.uploadImage(currentProfileImage.imageId, currentProfileImage.url, true)
                else -> null
            }
            if (request != null) {
                // Success and failure are handled by ActivityRefresher and
                // ProfileImageErrorHandler.
                runRequest(request, this, ActivityRefresher, ProfileImageErrorHandler)
            }
        }

        internal fun ProfileImageEditorFragment.revertIfUploaded() {
            // Only a pending custom image, plain or under review, is reverted; a pending avatar is
            // kept.
            val id = when (val currentImage = this.currentProfileImage) {
                is MyProfileImage.Image -> currentImage.imageId
                is MyProfileImage.UnderReviewImage -> currentImage.imageId
                else -> null
            }
            if (id != null) {
                // Shows the saved image again, then clears the pending one; setCurrentProfileImage
                // also deletes the cleared image on the service if it was under review.
                showImage(this.originalProfileImage ?: MyProfileImage.Empty)
                setCurrentProfileImage(null)
            }
        }

        internal fun ProfileImageEditorFragment.setOriginalProfileImage(profileImage: MyProfileImage?) {
            // The old value is read before it is replaced, so a saved image that was still under
            // review can be deleted once it is no longer the original.
            val originalProfileImage = this.originalProfileImage
            this.originalProfileImage = profileImage
            updateSaveButton()
            if (originalProfileImage is MyProfileImage.UnderReviewImage) {
                SupercellId.sharedServices.profile.deleteImage(originalProfileImage.imageId)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_profile_image_editor, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        u_2.j(findCachedView<SubPageTabLayout>(R.id.toolbar_tabs), "account_profile_wizard_edit_profile_pic")

        // Starts hidden; showImage shows it only for an image under review.
        cancelCustomImageButton?.also {
            it.visibility = View.GONE
            it.setOnClickListener(CancelReviewClickListener(this))
        }

        // Visible only when isImageUploadAllowed holds.
        uploadCustomImageButton?.also {
            it.visibility = if (isImageUploadAllowed) View.VISIBLE else View.GONE
            it.setOnClickListener(GameClickListener(this, 1))
        }

        findCachedView<WidthAdjustingMultilineButton>(R.id.cancelButton)!!.setOnClickListener(SavePictureClickListener(this))
        findCachedView<WidthAdjustingMultilineButton>(R.id.saveButton)!!.setOnClickListener(ActionClickListener(1, this))

        // Backgrounds come from ProfileRules.gradients and avatar images from ProfileRules.names.
        // selectAvatarBackground and selectAvatarImage index into these same lists, so the
        // adapters' item order must match them.
        avatarBackgroundAdapter = AvatarBackgroundAdapter(view.context, AvatarBackgroundSelector(this))
        avatarBackgroundAdapter.items = ProfileRules.gradients
        avatarBackgroundsLayoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        findCachedView<RecyclerView>(R.id.avatar_backgrounds)!!.setHasFixedSize(true)
        findCachedView<RecyclerView>(R.id.avatar_backgrounds)!!.layoutManager = avatarBackgroundsLayoutManager
        findCachedView<RecyclerView>(R.id.avatar_backgrounds)!!.adapter = avatarBackgroundAdapter

        avatarImageAdapter = AvatarImageAdapter(view.context, AvatarImageSelector(this))
        avatarImageAdapter.items = ProfileRules.names
        avatarImagesLayoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        findCachedView<RecyclerView>(R.id.avatar_images)!!.setHasFixedSize(true)
        findCachedView<RecyclerView>(R.id.avatar_images)!!.layoutManager = avatarImagesLayoutManager
        findCachedView<RecyclerView>(R.id.avatar_images)!!.adapter = avatarImageAdapter

    }

    override fun onResume() {
        super.onResume()
        SupercellId.sharedServices.sessionCache.trackScreen(javaClass.simpleName)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        editorPresenter.registerLaunchers()
    }

    override fun onStart() {
        super.onStart()
        // Shows the pending choice first, then the saved image, then the empty state.
        showImage(currentProfileImage ?: originalProfileImage ?: MyProfileImage.Empty)
        // Paired with the removals in onStop and loadProfileImage.
        SupercellId.sharedServices.profile.addListener(sharedServicesListener)
    }

    override fun onStop() {
        SupercellId.sharedServices.profile.removeListener(sharedServicesListener)
        super.onStop()
    }

    /**
     * The presenter is unregistered from the activity's result listeners while paused. register()
     * runs in onCreate.
     */
    override fun onPause() {
        val presenter = editorPresenter
        val activity = presenter.fragment.mainActivity
        if (activity != null && activity.activityResultListeners.containsKey(presenter)) {
            activity.activityResultListeners.remove(presenter)
        }
        SupercellId.setRunInBackgroundEnabled(false)
        super.onPause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Empties the view cache so that lookups after a new view is created do not return views
        // from the destroyed hierarchy.
        onContentReset()
    }

    override fun getScrollRange() = imageSize

    override fun isToolbarScrollable(): Boolean {
        // Logs 1 when there is an unsaved change (a pending image that differs from the saved one)
        // and 0 otherwise. The same test then chooses between asking to save and going straight
        // back. Returns true in both cases.
        SupercellId.sharedServices.sessionCache.logEvent("Profile Picture Editor", "click", if (currentProfileImage != null && currentProfileImage != originalProfileImage) 1L else 0L)
        if (currentProfileImage != null && currentProfileImage != originalProfileImage) {
            showSaveConfirmationDialog()
        } else {
            mainActivity?.handleBackPress()
        }
        return true
    }

    private val sharedServicesListener = FeedResultCallback(this, 1)

    override fun onProfileImageReady(profileImage: ProfileImage2) {
        // Wraps the picker's result as an under-review or plain image, shows it and makes it the
        // pending choice; a previous pending image that was under review is deleted by
        // setCurrentProfileImage.
        val image = if (profileImage.underReview) {
            MyProfileImage.UnderReviewImage(profileImage.imageUrl, profileImage.imageId)
        } else {
            MyProfileImage.Image(profileImage.imageUrl, profileImage.imageId)
        }
        showImage(image)
        setCurrentProfileImage(image)
    }

    internal fun showImage(profileImage: MyProfileImage) {
        // Preset changes shown here use no slide animation.
        val slideDirection = SlideDirection.NONE
        when (profileImage) {
            is MyProfileImage.Image -> {
                cancelCustomImageButton?.visibility = View.GONE
                uploadCustomImageButton?.visibility = if (isImageUploadAllowed) View.VISIBLE else View.GONE
                showAvatar(profileImage.url, false)
            }
            is MyProfileImage.UnderReviewImage -> {
                cancelCustomImageButton?.visibility = if (isImageUploadAllowed) View.VISIBLE else View.GONE
                uploadCustomImageButton?.visibility = View.GONE
                showAvatar(profileImage.url, true)
            }
            is MyProfileImage.Avatar -> {
                cancelCustomImageButton?.visibility = View.GONE
                uploadCustomImageButton?.visibility = if (isImageUploadAllowed) View.VISIBLE else View.GONE
                val avatar = ThemePreset.parse(profileImage.avatar)
                applyAvatarSelection(avatar.name, avatar.background, slideDirection, slideDirection)
                selectAvatarImage(avatar.name)
                selectAvatarBackground(avatar.background)
            }
            is MyProfileImage.Empty -> {
                cancelCustomImageButton?.visibility = View.GONE
                uploadCustomImageButton?.visibility = if (isImageUploadAllowed) View.VISIBLE else View.GONE
                // An empty profile is shown as the preset parsed from an empty name and is
                // selected in both lists like any avatar.
                val avatar = ThemePreset.parse("")
                applyAvatarSelection(avatar.name, avatar.background, slideDirection, slideDirection)
                selectAvatarImage(avatar.name)
                selectAvatarBackground(avatar.background)
            }
        }
    }

    internal fun showAvatar(url: String, underReview: Boolean) {
        // A custom image clears both list selections. Backgrounds are always dimmed to 40% and
        // frozen with suppressLayout; avatar images are dimmed and frozen only while the image is
        // under review.
        profileImageView?.setCustomImageUrl2(url, underReview)
        selectAvatarImage(null)
        selectAvatarBackground(null)
        findCachedView<RecyclerView>(R.id.avatar_backgrounds)!!.requestLayout()
        findCachedView<RecyclerView>(R.id.avatar_backgrounds)!!.alpha = 0.4f
        findCachedView<RecyclerView>(R.id.avatar_backgrounds)!!.suppressLayout(true)
        if (underReview) {
            findCachedView<RecyclerView>(R.id.avatar_images)!!.requestLayout()
            findCachedView<RecyclerView>(R.id.avatar_images)!!.alpha = 0.4f
            findCachedView<RecyclerView>(R.id.avatar_images)!!.suppressLayout(true)
        } else {
            findCachedView<RecyclerView>(R.id.avatar_images)!!.requestLayout()
            findCachedView<RecyclerView>(R.id.avatar_images)!!.alpha = 1f
            findCachedView<RecyclerView>(R.id.avatar_images)!!.suppressLayout(false)
        }
    }

    /**
     * Looked up in this fragment's own view first, then under a different id in the head fragment;
     * null when neither has it, so callers use safe calls.
     */
    private val profileImageView: MyAvatarEditView?
        get() = findCachedView<MyAvatarEditView>(R.id.profile_image) ?: (findHeadFragment())?.findCachedView(R.id.head_profile_image) as MyAvatarEditView?

    private val cancelCustomImageButton: FrameLayout?
        get() = findCachedView<FrameLayout>(R.id.cancel_custom_image_button) ?: (findHeadFragment())?.findCachedView(R.id.head_cancel_custom_image_button) as FrameLayout?

    private val uploadCustomImageButton: FrameLayout?
        get() = findCachedView<FrameLayout>(R.id.upload_custom_image_button) ?: (findHeadFragment())?.findCachedView(R.id.head_upload_custom_image_button) as FrameLayout?

    // Some layouts place these views in the head fragment instead of this fragment's own view
    private fun findHeadFragment(): ProfileImageEditorHeadFragment? {
        val childFragmentManager = fragmentManager ?: return null
        val fragments = childFragmentManager.fragments ?: return null
        // Filters by container id, then by type; returns null when nothing matches.
        return fragments.filter { it.id == R.id.head }.filterIsInstance<ProfileImageEditorHeadFragment>().firstOrNull()
    }

    private val isImageUploadAllowed: Boolean
        get() {
            // Upload needs the ALLOW_UPLOADING_PROFILE_IMAGES flag, plus either a loaded profile
            // without hasDorbeVelAccountsConnected or the YOUNG_PLAYERS_IMAGE_UPLOAD_ENABLED flag.
            // E.g. with the first flag on, the profile not loaded yet and the second flag off, the
            // result is false.
            if (SupercellId.getRemoteConfigurationBoolean(RemoteConfigKey.ALLOW_UPLOADING_PROFILE_IMAGES)) {
                val profile = SupercellId.sharedServices.profile.value?.profile
                if ((profile != null && !profile.hasDorbeVelAccountsConnected) || SupercellId.getRemoteConfigurationBoolean(RemoteConfigKey.YOUNG_PLAYERS_IMAGE_UPLOAD_ENABLED)) {
                    return true
                }
            }
            return false
        }

    internal fun selectAvatarImage(avatarImageName: String?) {
        val avatarImages = ProfileRules.names
        // Both the old and the new row are rebound so that only one row shows as selected: moving
        // from index 3 to 5 notifies rows 3 and 5, then spaces the list around 5 once it is laid
        // out. A null or unknown name gives -1, which clears the selection and skips the spacing.
        val previousSelectedIndex = avatarImageAdapter.selectedIndex
        val currentSelectedIndex = avatarImages.indexOf(avatarImageName)
        avatarImageAdapter.selectedIndex = currentSelectedIndex
        if (previousSelectedIndex >= 0) {
            avatarImageAdapter.notifyItemChanged(previousSelectedIndex)
        }
        avatarImageAdapter.notifyItemChanged(currentSelectedIndex)
        if (currentSelectedIndex != -1) {
            findCachedView<RecyclerView>(R.id.avatar_images)!!.afterLaidOut(RecyclerSpacingApplier(currentSelectedIndex, findCachedView<RecyclerView>(R.id.avatar_images)!!))
        }
    }

    internal fun selectAvatarBackground(background: AvatarBackground?) {
        ProfileRules.gradients.also {
            // A null or absent background gives -1, which is passed to selectPosition as it is and
            // skips the spacing step.
            val index = it.indexOf(background)
            avatarBackgroundAdapter.selectPosition(index)
            if (index != -1) {
                findCachedView<RecyclerView>(R.id.avatar_backgrounds)!!.afterLaidOut(RecyclerSpacingApplier(index, findCachedView<RecyclerView>(R.id.avatar_backgrounds)!!))
            }
        }
    }

    internal fun applyAvatarSelection(name: String?, background: AvatarBackground?, imageDirection: SlideDirection, backgroundDirection: SlideDirection) {
        // A null name or background leaves that part of the preview unchanged. Both lists are then
        // re-enabled at full opacity, undoing the dimming done by showAvatar.
        if (background != null) {
            profileImageView?.setBackgroundGradient2(background.startColor, background.endColor, backgroundDirection)
        }
        if (name != null) {
            profileImageView?.setAvatar2(name, imageDirection)
        }
        findCachedView<RecyclerView>(R.id.avatar_images)!!.requestLayout()
        findCachedView<RecyclerView>(R.id.avatar_images)!!.alpha = 1f
        findCachedView<RecyclerView>(R.id.avatar_images)!!.suppressLayout(false)
        findCachedView<RecyclerView>(R.id.avatar_backgrounds)!!.requestLayout()
        findCachedView<RecyclerView>(R.id.avatar_backgrounds)!!.alpha = 1f
        findCachedView<RecyclerView>(R.id.avatar_backgrounds)!!.suppressLayout(false)
    }

    private var viewCache: HashMap<Int, View>? = null
    @Suppress("UNCHECKED_CAST")
    internal fun <T : View> findCachedView(id: Int): T? {
        // A view is cached by id on its first successful lookup. A miss is not cached, so it is
        // searched again on the next call. onContentReset empties the cache.
        val __viewCache: HashMap<Int, View> = viewCache ?: HashMap<Int, View>().also {
            viewCache = it
        }
        return (__viewCache[id] ?: view?.findViewById<View>(id)?.also {
            __viewCache[id] = it
        }) as T?
    }

    internal fun showSaveConfirmationDialog() {
        mainActivity?.also { activity ->
            val dialog = ConfirmDialogFragment3().also {
                // Fills the dialog's string-key arguments; the text key and both string-list keys
                // are null. The answer goes to SaveChangesDecisionHandler, and nothing is shown
                // without a main activity.
                val arguments = it.arguments ?: Bundle()
                arguments.putString("titleKey", "account_profile_wizard_dialog_save_heading")
                arguments.putString("textKey", null)
                arguments.putString("okButtonKey", "account_profile_wizard_dialog_save_btn_ok")
                arguments.putString("cancelButtonKey", "account_profile_wizard_dialog_save_btn_discard")
                arguments.putStringArrayList("titleStringKey", null)
                arguments.putStringArrayList("textStringKey", null)
                it.arguments = arguments
            }
            dialog.resultCallback = SaveChangesDecisionHandler(dialog, this)
            activity.showDialog(dialog, "popupDialog")
        }
    }

    internal fun updateSaveButton() {
        findCachedView<WidthAdjustingMultilineButton>(R.id.saveButton)?.also {
            // Passes true when there is nothing to save (no pending image, or one equal to the
            // saved image), false otherwise.
            it.setTextColorAlpha(currentProfileImage == null || currentProfileImage == originalProfileImage)
        }
    }

    internal fun setCurrentProfileImage(profileImage: MyProfileImage?) {
        // Same order as setOriginalProfileImage: the replaced value is kept so that a pending
        // image still under review is deleted once it stops being the pending one.
        val currentProfileImage = this.currentProfileImage
        this.currentProfileImage = profileImage
        updateSaveButton()
        if (currentProfileImage is MyProfileImage.UnderReviewImage) {
            SupercellId.sharedServices.profile.deleteImage(currentProfileImage.imageId)
        }
    }

    override fun onContentReset() {
        viewCache?.clear()
    }
}
