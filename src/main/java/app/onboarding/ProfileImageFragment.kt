/*
 * Runs the onboarding page where the player picks a profile picture: either an avatar from
 * ProfileRules.names on a gradient from ProfileRules.gradients, or a custom image delivered
 * through ProfileImageListener. The current choice lives in profileImage, and profileAvatar is the
 * fallback built in onCreate. showProfileImage redraws the preview, the button visibility and the
 * two horizontal lists from a choice, while setProfileImage stores it. Views and adapters exist
 * only after onViewCreated, so any method that uses requireView or the adapters must run while the
 * view is alive. Controller.confirm saves the choice and keeps the continue button disabled until
 * a dialog is dismissed.
 */
package app.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.account.games.GameDonatePassCheck
import app.account.state.ProfileState
import app.api.TransitionUtils
import app.ui.ConfigKeys
import app.profile.image.AvatarBackgroundAdapter
import app.profile.image.AvatarImageAdapter
import app.profile2.ProfileImage2
import app.profile2.ProfileImageListener
import app.profile2.ProfilePicturePicker
import app.text.StringSplitter
import app.ui.AvatarBackground
import app.ui.AsyncUtils
import app.ui.CoroutineUtils
import app.ui.ProfileRules
import app.ui.RecyclerSpacingApplier
import app.ui.ThemePreset
import app.ui.afterLaidOut
import app.ui2.BaseDialogFragment
import app.ui2.DialogListener
import app.ui2.mainActivity
import com.google.android.material.datepicker.u_2
import com.sellerex.id.R
import com.sellerex.id.SupercellId
import com.sellerex.id.model.IdProfile
import com.sellerex.id.model.MyProfileImage
import com.sellerex.id.ui.onboarding.OnboardingFlowFragment
import com.sellerex.id.view.MyAvatarEditView
import com.sellerex.id.view.SlideDirection
import com.sellerex.id.view.WidthAdjustingMultilineButton

class ProfileImageFragment() : BaseOnboardingFragment(), DialogListener, ProfileImageListener {
    /**
     * The avatar spec used when no other image is chosen. It is assigned in onCreate, and reading
     * it earlier throws.
     */
    lateinit var profileAvatar: MyProfileImage.Avatar
    /**
     * The chosen picture, or null when the fallback avatar applies. Only setProfileImage changes
     * it, so the continue button and the deletion of replaced under-review images stay in step.
     */
    var profileImage: MyProfileImage? = null
        private set
    /**
     * Set by confirm and cleared only in onDialogDismissed. While it is true, confirm returns at
     * once and the continue button is disabled.
     */
    var continueBlocked: Boolean = false
    /**
     * This and the other lateinit list objects are created in onViewCreated and must not be
     * touched before it.
     */
    lateinit var backgroundAdapter: AvatarBackgroundAdapter
    lateinit var imageAdapter: AvatarImageAdapter
    lateinit var backgroundsLayoutManager: LinearLayoutManager
    lateinit var imagesLayoutManager: LinearLayoutManager
    private val viewModelLazy = CoroutineUtils.lazy(GameDonatePassCheck(1, this))

    /**
     * The lazy value is cast to ProfilePicturePicker and throws ClassCastException if it is
     * anything else.
     */
    internal val viewModel: ProfilePicturePicker
        get() = viewModelLazy.value as ProfilePicturePicker

    /**
     * An image still under review becomes UnderReviewImage, otherwise Image. It is shown before it
     * is stored, and storing it deletes any earlier under-review image.
     */
    override fun onProfileImageReady(image: ProfileImage2) {
        val profileImage = if (image.underReview) {
            MyProfileImage.UnderReviewImage(image.imageUrl, image.imageId)
        } else {
            MyProfileImage.Image(image.imageUrl, image.imageId)
        }
        showProfileImage(profileImage)
        setProfileImage(profileImage)
    }

    override fun initialize() {
        SupercellId.sharedServices.sessionCache.trackScreen(javaClass.simpleName)
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        viewModel.registerLaunchers()
        // Use the profile's avatar if it has one, otherwise pick a random avatar and background
        profileAvatar = MyProfileImage.Avatar(
            ((onboardingFlow?.let { TransitionUtils.getBackStackEntry(it) } as OnboardingFlowFragment.BackStackEntry?)?.profile?.avatarImage?.takeIf {
                // A blank stored avatar counts as none. With an empty names list the fallback is
                // "archer", and with an empty gradients list it is ThemePreset.DEFAULT_BACKGROUND.
                !StringSplitter.isBlank(
                    it,
                )
            } ?: ThemePreset(
                ProfileRules.names.randomOrNull() ?: "archer",
                ProfileRules.gradients.randomOrNull() ?: ThemePreset.DEFAULT_BACKGROUND,
            ).spec),
        )
    }

    override fun onCreateView(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?,
        bundle: Bundle?,
    ): View? {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return layoutInflater.inflate(R.layout.fragment_onboarding_profile_page, viewGroup, false);
    }

    override fun onDestroy() {
        val picker = viewModel
        val activity = picker.fragment.mainActivity
        // Detaches the picker from the activity's result listeners so results no longer reach a
        // destroyed fragment.
        if (activity != null && activity.activityResultListeners.containsKey(picker)) {
            activity.activityResultListeners.remove(picker)
        }
        SupercellId.setRunInBackgroundEnabled(false)
        super.onDestroy()
    }

    override fun onDestroyView() {
        // Pairs with addDialogListener in onViewCreated, so dismissals are not delivered to a
        // fragment without a view.
        this.mainActivity?.removeDialogListener(this)
        super.onDestroyView()
    }

    override fun onDialogDismissed(dialog: BaseDialogFragment) {
        // Any dismissed dialog re-enables continue, whatever that dialog was.
        continueBlocked = false
        updateContinueButton()
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        this.mainActivity?.addDialogListener(this)
        requireView().findViewById<FrameLayout?>(R.id.cancel_custom_image_button)?.let { cancelCustomImageButton: FrameLayout ->
            cancelCustomImageButton.visibility = View.GONE
            cancelCustomImageButton.setOnClickListener(CancelReviewClickListener(this))
        }
        requireView().findViewById<FrameLayout?>(R.id.upload_custom_image_button)?.let { uploadCustomImageButton: FrameLayout ->
            uploadCustomImageButton.visibility = if (canUploadImage()) {
                View.VISIBLE
            } else {
                View.GONE
            }
            uploadCustomImageButton.setOnClickListener(ImageChooserClickListener(this))
        }
        requireView().findViewById<WidthAdjustingMultilineButton?>(R.id.profile_continue_button)?.let { profile_continue_button ->
            profile_continue_button.setOnClickListener(u_2(1, this))
        }
        backgroundAdapter =
            AvatarBackgroundAdapter(view.getContext(), AvatarBackgroundSelector(this))
        // Adapter positions match ProfileRules.gradients indexes, which selectBackground relies
        // on.
        backgroundAdapter.items = ProfileRules.gradients

        // 0 is LinearLayoutManager.HORIZONTAL, and items are not reversed.
        backgroundsLayoutManager = LinearLayoutManager(this.requireContext(), 0, false)
        var recyclerView: RecyclerView = requireView().findViewById<RecyclerView>(R.id.avatar_backgrounds)
        recyclerView.setHasFixedSize(true)
        recyclerView.setLayoutManager(backgroundsLayoutManager)
        recyclerView.setAdapter(backgroundAdapter)

        imageAdapter = AvatarImageAdapter(view.getContext(), AvatarImageSelector(this))
        // Adapter positions match ProfileRules.names indexes, which selectImage relies on.
        imageAdapter.items = ProfileRules.names

        imagesLayoutManager = LinearLayoutManager(this.requireContext(), 0, false)
        recyclerView = requireView().findViewById<RecyclerView>(R.id.avatar_images)
        recyclerView.setHasFixedSize(true)
        recyclerView.setLayoutManager(imagesLayoutManager)
        recyclerView.setAdapter(imageAdapter)

        // Must follow the adapter setup, since the Avatar branch of showProfileImage selects items
        // in both adapters.
        showProfileImage(profileImage ?: profileAvatar);
        updateContinueButton();


    }

    /**
     * Returns false whenever the remote upload flag is off. With it on, a profile whose
     * hasDorbeVelAccountsConnected is false gives true. A true flag, a missing profile or a
     * missing ProfileState falls back to the young-players upload flag.
     */
    fun canUploadImage(): Boolean {
        if (SupercellId.getRemoteConfigurationBoolean(ConfigKeys.ALLOW_UPLOADING_PROFILE_IMAGES)) {
            val profile: IdProfile? =
                (SupercellId.sharedServices.profile.value as ProfileState?)?.profile
            return if (profile?.hasDorbeVelAccountsConnected == false) {
                true
            } else {
                SupercellId.getRemoteConfigurationBoolean(ConfigKeys.YOUNG_PLAYERS_IMAGE_UPLOAD_ENABLED)
            }
        } else {
            return false
        }
    }

    companion object {
        const val INITIAL_POSITION: Int = 0

        /**
         * Gives the name and background of the avatar in effect. When profileImage is null it
         * parses profileAvatar. When profileImage is any non-Avatar choice, such as an uploaded
         * image, the spec is null and so is the result.
         */
        fun getAvatarSelection(fragment: ProfileImageFragment): Pair<String, AvatarBackground?>? {
            val profileImage: MyProfileImage? = fragment.profileImage
            val profileAvatar = fragment.profileAvatar
            val spec: String? = if (profileImage != null) {
                (profileImage as? MyProfileImage.Avatar)?.avatar
            } else {
                profileAvatar.avatar
            }
            if (spec != null) {
                val preset: ThemePreset = ThemePreset.Companion.parse(spec)
                return Pair<kotlin.String, app.ui.AvatarBackground?>(
                    preset.name,
                    preset.background,
                )
            } else {
                return null
            }
        }
    }

    fun selectBackground(background: AvatarBackground?) {
        // indexOf gives -1 for null or an unknown background, and that -1 is still passed to the
        // adapter to clear its selection. Only a found index is passed to RecyclerSpacingApplier
        // after layout.
        val indexOf: Int = ProfileRules.gradients.indexOf(background)
        backgroundAdapter.selectPosition(indexOf)
        if (indexOf != -1) {
            val recyclerView: RecyclerView = requireView().findViewById<RecyclerView>(R.id.avatar_backgrounds)
            recyclerView.afterLaidOut(RecyclerSpacingApplier(indexOf, recyclerView))
        }
    }

    fun selectImage(name: String?) {
        val indexOf: Int = ProfileRules.names.indexOf(name)
        val previousIndex: Int = imageAdapter.selectedIndex
        imageAdapter.selectedIndex = indexOf
        // The old row is redrawn only if one was selected (index 0 or more), so a deselect clears
        // its highlight.
        if (previousIndex >= 0) {
            imageAdapter.notifyItemChanged(previousIndex)
        }
        imageAdapter.notifyItemChanged(indexOf)
        if (indexOf != -1) {
            val recyclerView: RecyclerView = requireView().findViewById<RecyclerView>(R.id.avatar_images)
            recyclerView.afterLaidOut(RecyclerSpacingApplier(indexOf, recyclerView))
        }
    }


    /**
     * Also used with null by ProfileImageErrorHandler. The continue button is refreshed from
     * continueBlocked.
     */
    fun setProfileImage(image: MyProfileImage?) {
        val previousImage = this.profileImage
        this.profileImage = image

        updateContinueButton()
        // An under-review image that is replaced is deleted from the profile service. For example,
        // picking an avatar after uploading deletes that upload's imageId.
        if (previousImage is MyProfileImage.UnderReviewImage) {
            SupercellId.sharedServices.profile.deleteImage(previousImage.imageId)
        }
    }

    /**
     * Each choice type sets the cancel and upload buttons. Under review shows cancel (if uploads
     * are allowed) and hides upload. Image, Avatar and Empty hide cancel and show upload only when
     * canUploadImage is true. Any other type changes nothing. Needs the view, because requireView
     * throws without one.
     */
    fun showProfileImage(image: MyProfileImage) {
        // NONE is passed to both slide directions, so the preview changes without a slide.
        val direction = SlideDirection.NONE;
        if (image is MyProfileImage.UnderReviewImage) {
            requireView().findViewById<FrameLayout>(R.id.cancel_custom_image_button).let { cancelCustomImageButton ->
                cancelCustomImageButton.visibility = if (!canUploadImage()) View.GONE else View.VISIBLE

            }
            requireView().findViewById<FrameLayout>(R.id.upload_custom_image_button).let { uploadCustomImageButton ->
                uploadCustomImageButton.visibility =  View.GONE
            }
            // This and showAvatarImage only draw the picture; they do not store it in
            // profileImage.
            showAvatarImage(image.url, true);
        } else if (image is MyProfileImage.Image) {
            requireView().findViewById<FrameLayout>(R.id.cancel_custom_image_button).let { cancelCustomImageButton ->
                cancelCustomImageButton.visibility =  View.GONE

            }
            requireView().findViewById<FrameLayout>(R.id.upload_custom_image_button).let { uploadCustomImageButton ->
                uploadCustomImageButton.visibility = if (canUploadImage()) View.VISIBLE else View.GONE
            }
            showAvatarImage(image.url, false);
        } // avatar
        else if (image is MyProfileImage.Avatar) {
            requireView().findViewById<FrameLayout>(R.id.cancel_custom_image_button).let { cancelCustomImageButton ->
                cancelCustomImageButton.visibility =  View.GONE

            }
            requireView().findViewById<FrameLayout>(R.id.upload_custom_image_button).let { uploadCustomImageButton ->
                uploadCustomImageButton.visibility = if (!canUploadImage()) View.GONE else View.VISIBLE
            }
            // The avatar spec is parsed into a name and background, which are drawn in the preview
            // and highlighted in both lists.
            val preset: ThemePreset = ThemePreset.parse(image.avatar)
            updateAvatarSelection(preset.name, preset.background, direction, direction);
            selectImage(preset.name);
            selectBackground(preset.background);
        }
        else if (image is MyProfileImage.Empty) {
            requireView().findViewById<FrameLayout>(R.id.cancel_custom_image_button).let { cancelCustomImageButton ->
                cancelCustomImageButton.visibility =  View.GONE

            }
            requireView().findViewById<FrameLayout>(R.id.upload_custom_image_button).let { uploadCustomImageButton ->
                uploadCustomImageButton.visibility = if (!canUploadImage()) View.GONE else View.VISIBLE
            }
            val preset: ThemePreset = ThemePreset.parse("");
            updateAvatarSelection(preset.name, preset.background, direction, direction);
            selectImage(preset.name);
            selectBackground(preset.background);
        }

    }

    /**
     * Puts a custom image in the preview and clears both list selections. The background list is
     * dimmed to 0.4 alpha and its layout is suppressed. The avatar list gets the same treatment
     * only when under review; otherwise it stays fully usable so an avatar can replace the image.
     */
    fun showAvatarImage(imageUrl: String, underReview: Boolean) {
        val editView: MyAvatarEditView = requireView().findViewById<MyAvatarEditView>(R.id.profile_image)
        editView.setCustomImageUrl2(imageUrl, underReview)
        selectImage(null)
        selectBackground(null)


        val backgrounds: RecyclerView = requireView().findViewById<RecyclerView>(R.id.avatar_backgrounds)
        backgrounds.requestLayout()
        backgrounds.alpha = 0.4f
        backgrounds.suppressLayout(true)
        if (underReview) {
            val images: RecyclerView = requireView().findViewById<RecyclerView>(R.id.avatar_images)
            images.requestLayout()
            images.alpha = 0.4f
            images.suppressLayout(true)
        } else {
            val images: RecyclerView = requireView().findViewById<RecyclerView>(R.id.avatar_images)
            images.requestLayout()
            images.alpha = 1f
            images.suppressLayout(false)
        }
    }



    /** Continuing from this page: the continue button and the confirmation dialog call confirm. */
    val controller = Controller()

    inner class Controller {
        /**
         * Saves the chosen picture (an uploaded image, or else the avatar and background) with the
         * continue button blocked until a dialog closes, then moves to the next page
         * (DismissLambda) or shows the error and, for a rejected image, goes back to the avatar
         * (ProfileImageErrorHandler).
         */
        fun confirm() {
            // A second tap while a save is in flight returns here, so only one save runs at a
            // time.
            if (continueBlocked) return
            continueBlocked = true
            updateContinueButton()
            val profile = SupercellId.sharedServices.profile
            // The true flag marks an under-review image. Null and Empty fall to the last branch
            // and save the fallback profileAvatar.
            val saved = when (val image = profileImage) {
                is MyProfileImage.Image -> profile.uploadImage(image.imageId, image.url, false)
                is MyProfileImage.UnderReviewImage -> profile.uploadImage(image.imageId, image.url, true)
                is MyProfileImage.Avatar -> profile.updateProfile(avatar = image.avatar)
                else -> profile.updateProfile(avatar = profileAvatar.avatar)
            }
            AsyncUtils.subscribeUi(saved, this@ProfileImageFragment, DismissLambda, ProfileImageErrorHandler)
        }
    }

    /**
     * The button is enabled exactly when continueBlocked is false. Requires the view.
     */
    fun updateContinueButton() {
        val view: WidthAdjustingMultilineButton = requireView().findViewById<WidthAdjustingMultilineButton>(R.id.profile_continue_button)
        view.setEnabled(!this.continueBlocked);
    }

    /**
     * The first argument goes to setAvatar2, and callers here pass the preset name. A null
     * argument leaves that part of the preview as it was. Both lists are then restored to full
     * alpha with layout enabled, undoing showAvatarImage's dimming.
     */
    fun updateAvatarSelection(
        imageUrl: String?,
        background: AvatarBackground?,
        imageDirection: SlideDirection,
        backgroundDirection: SlideDirection
    ) {
        if (background != null) {
            requireView().findViewById<MyAvatarEditView>(R.id.profile_image)
                .setBackgroundGradient2(background.startColor, background.endColor, backgroundDirection);
        }
        if (imageUrl != null) {
            requireView().findViewById<MyAvatarEditView>(R.id.profile_image)
                .setAvatar2(imageUrl, imageDirection);
        }

        val images: RecyclerView = requireView().findViewById<RecyclerView>(R.id.avatar_images)
        images.requestLayout()
        images.alpha = 1f;
        images.suppressLayout(false);
        val backgrounds: RecyclerView = requireView().findViewById<RecyclerView>(R.id.avatar_backgrounds)
        backgrounds.requestLayout()
        backgrounds.alpha = 1f
        backgrounds.suppressLayout(false);
    }
}
