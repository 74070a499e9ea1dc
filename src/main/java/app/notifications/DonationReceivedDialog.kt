/*
 * Shows a dialog for a received donation, built in onCreate from a layout inflated under the
 * configured locale and layout direction. onCreate fills the sender, logo, heading and message
 * from the DonationReceivedNotification, wires the reject, accept and close buttons to separate
 * listener classes, and starts fade, spring and looping glow animations. glowAnimations lets
 * onDetachedFromWindow cancel the loops. dismissWithAnimation depends on contentView, which is set
 * only once onCreate has inflated the layout.
 */
package app.notifications

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.res.Configuration
import android.graphics.Paint
import android.graphics.Path
import android.os.Build.VERSION
import android.os.Build.VERSION_CODES
import android.os.Bundle
import android.support.v4.media.c_2
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.dynamicanimation.animation.SpringAnimation
import app.account.DonationReceived
import app.account.DonationReceivedNotification
import app.account.ProfileImages
import app.anim.Interpolators
import app.collections.productKey
import app.icons.AppIcons
import app.shadow.ShadowDrawable2
import app.sound.SoundEffect
import app.ui.ArabicTextUtil
import app.ui.InviteUtils
import app.ui.setTouchListener
import app.ui.showWithDelay
import app.ui.afterLaidOut
import app.ui2.BaseDialog
import app.ui2.isFullscreen
import app.ui2.isLandscape
import com.android.billingclient.api.DisplayDensity
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.play.core.appupdate.u_2
import com.sellerex.id.R
import com.sellerex.id.SupercellId
import com.sellerex.id.view.WidthAdjustingMultilineButton
import java.lang.ref.WeakReference
import java.util.Locale
import app.image.setTextKey
import app.image.setSrcKey
import app.image.setProfileImage
class DonationReceivedDialog(
        val notificationDialog: NotificationDialog,
        val donationReceived: DonationReceivedNotification
): BaseDialog(notificationDialog.activity, R.style.SupercellIdTheme) {

    /**
     * onCreate reads the activity through this reference and returns before building any view if
     * it has already been collected.
     */
    val activityRef = WeakReference(notificationDialog.activity)

    /**
     * The JVM setter is renamed because a plain setContentView(View) accessor would clash with the
     * inherited Dialog.setContentView(View) signature.
     */
    @set:JvmName("setContentViewRef")
    var contentView: View? = null

    /** The looping glow animations, cancelled when the dialog leaves the window. */
    private val glowAnimations = ArrayList<android.animation.Animator>()

    override fun onDetachedFromWindow() {
        glowAnimations.forEach { it.cancel() }
        super.onDetachedFromWindow()
    }

    /** The donation shown, as the accept listener reads it. */
    val donation: DonationReceivedNotification
        get() = donationReceived

    /**
     * The steps run in order: window flags, localized inflation, setContentView, then view
     * lookups, because findViewById on a dialog needs its content set first.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the activity is gone, contentView stays null and dismissWithAnimation falls back to
        // an immediate dismiss.
        val weakActivity = activityRef.get() ?: return
        requestWindowFeature(Window.FEATURE_NO_TITLE)

        window?.let { window ->
            if (VERSION.SDK_INT >= VERSION_CODES.LOLLIPOP) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }

            // FLAG_NOT_TOUCH_MODAL lets touches outside the dialog window pass to windows behind
            // it, and FLAG_FULLSCREEN hides the status bar while the dialog shows.
            if (isFullscreen(weakActivity)) {
                window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL)
            }
        }
        // The layout is inflated under the locale from the shared configuration rather than the
        // device locale, so strings and resources follow the app's chosen language.
        val locale = SupercellId.sharedServices.configuration.locale
        val res = weakActivity.resources
        val config: Configuration = res.configuration
        val newConfig = Configuration(config)
        // On API 17 and up createConfigurationContext returns a separate context carrying the
        // copied configuration; the older branch instead pushes the locale into the wrapper's
        // resources through updateConfiguration.
        val context = if (VERSION.SDK_INT >= VERSION_CODES.JELLY_BEAN_MR1) {
            newConfig.setLocale(locale)

            weakActivity.createConfigurationContext(newConfig)
        } else {
            newConfig.locale = locale
            ContextThemeWrapper(weakActivity, R.style.SupercellIdTheme).apply {
                this.resources.updateConfiguration(newConfig, weakActivity.resources.displayMetrics)
            }
        }
        // With no parent, layout_ attributes on the layout's root are not turned into layout
        // params; setContentView below supplies the window's own.
        val contentView = LayoutInflater.from(context).inflate(R.layout.dialog_notification_donation_received, null, false)!!
        this.contentView = contentView

        // Direction comes from the configuration's RTL flag, not from the context's locale, and
        // the same flag is applied again to each text view below on API 17 and up.
        val layoutDirection = if (SupercellId.sharedServices.configuration.isRTL())
            ViewCompat.LAYOUT_DIRECTION_RTL
        else
            ViewCompat.LAYOUT_DIRECTION_LTR

        ViewCompat.setLayoutDirection(contentView, layoutDirection)
        setContentView(contentView)

        contentView.alpha = 0f
        contentView.animate()
                .setDuration(300)
                .setInterpolator(Interpolators.easeOut)
                .alpha(1f)
                .start()

        // passKey feeds the product logo file name and both the heading and message text keys.
        val passKey = productKey(donationReceived.item.applications)
        var donatorName: String? = null
        (donationReceived.item.source as? DonationReceived)?.apply {
            // A given name wins; otherwise the fromScid value is formatted; if the source is not a
            // DonationReceived, both stay unset and the sender text shows nothing.
            donatorName = this.name ?: fromScid?.let { InviteUtils.formatSupercellId(it) }
        }

        val donatorNameSafe = donatorName ?: ""

        val glowImageViewOne = findViewById<ImageView>(R.id.glow_one)!!
        glowImageViewOne.setSrcKey("item_flare.png", true)
        // rotationX of 180 turns the first flare upside down relative to the second, which loads
        // the same image.
        glowImageViewOne.rotationX = 180f
        val easeInOut = Interpolators.easeInOut
        // With a single target value each ObjectAnimator starts from the property's current value,
        // so one pass shrinks the flare from 1 to 0.8 in 1500 ms and back in 1500 ms.
        val scaleXDownOne = ObjectAnimator.ofFloat(glowImageViewOne, "scaleX", .8f)
        scaleXDownOne.interpolator = easeInOut
        val duration = 1500L
        scaleXDownOne.duration = duration

        val scaleXUpOne = ObjectAnimator.ofFloat(glowImageViewOne, "scaleX", 1f)
        scaleXUpOne.interpolator = easeInOut
        scaleXUpOne.duration = duration

        val scaleYDownOne = ObjectAnimator.ofFloat(glowImageViewOne, "scaleY", .8f)
        scaleYDownOne.interpolator = easeInOut
        scaleYDownOne.duration = duration

        val scaleYUpOne = ObjectAnimator.ofFloat(glowImageViewOne, "scaleY", 1f)
        scaleYUpOne.interpolator = easeInOut
        scaleYUpOne.duration = duration

        // The X and Y sequences run together, so both axes scale in step and each cycle ends at
        // scale 1, letting the restart continue without a jump.
        val loopingAnimation = AnimatorSet()
        loopingAnimation.playTogether(
                listOf(
                        AnimatorSet().apply {
                            playSequentially(
                                    listOf(scaleXDownOne, scaleXUpOne)
                            )
                        },
                        AnimatorSet().apply {
                            playSequentially(
                                    listOf(scaleYDownOne, scaleYUpOne)
                            )
                        }
                )
        )

        val glowImageViewTwo = findViewById<ImageView>(R.id.glow_two)!!
        glowImageViewTwo.setSrcKey("item_flare.png", true)
        // The second flare swings 0 to -10 degrees in 900 ms, -10 to 10 in 1800 ms, then back to 0
        // in 900 ms: 3600 ms per cycle, ending where it began.
        val rotateAnimationOne = ObjectAnimator.ofFloat(glowImageViewTwo, "rotation", -10f)
        rotateAnimationOne.interpolator = Interpolators.easeOut
        val rotateDuration = 900L
        rotateAnimationOne.duration = rotateDuration

        val rotateAnimationTwo = ObjectAnimator.ofFloat(glowImageViewTwo, "rotation", 10f)
        rotateAnimationTwo.interpolator = easeInOut
        rotateAnimationTwo.duration = rotateDuration * 2

        val rotateAnimationThree = ObjectAnimator.ofFloat(glowImageViewTwo, "rotation", 0f)
        rotateAnimationThree.interpolator = Interpolators.easeIn
        rotateAnimationThree.duration = rotateDuration

        val rotateAnimation = AnimatorSet()
        rotateAnimation.playSequentially(
                listOf(
                        rotateAnimationOne,
                        rotateAnimationTwo,
                        rotateAnimationThree
                )
        )

        // Both loops run until the dialog leaves the window (LoopingAnimatorListener restarts them
        // until they are cancelled in onDetachedFromWindow).
        loopingAnimation.addListener(LoopingAnimatorListener(loopingAnimation))
        rotateAnimation.addListener(LoopingAnimatorListener(rotateAnimation))
        glowAnimations += loopingAnimation
        glowAnimations += rotateAnimation
        loopingAnimation.start()
        rotateAnimation.start()

        val senderProfileImageView = findViewById<ShapeableImageView>(R.id.senderProfileImageView)!!
        // When the source is not a DonationReceived or has no image, an image made by
        // ProfileImages.create is shown instead.
        val profileImage = (donationReceived.item.source as? DonationReceived)?.image ?: ProfileImages.create("", null)
        senderProfileImageView.setProfileImage(profileImage)

        val productLogoImageView = findViewById<ImageView>(R.id.productLogoImageView)!!
        productLogoImageView.setSrcKey("pass_$passKey.png", true)

        findViewById<TextView>(R.id.senderTextView)!!.apply {
            ArabicTextUtil.applyFont(this, R.font.supercell_text_android_md)
            text = donatorNameSafe
            if (VERSION.SDK_INT >= VERSION_CODES.JELLY_BEAN_MR1) {
                textDirection = if (SupercellId.sharedServices.configuration.isRTL()) {
                    View.TEXT_DIRECTION_RTL
                } else {
                    View.TEXT_DIRECTION_LTR
                }
            }
        }

        findViewById<TextView>(R.id.headingTextView)!!.apply {
            ArabicTextUtil.applyFont(this, R.font.supercellheadline_heavy)

            // The key joins passKey with the item type key lowercased under Locale.ENGLISH, so a
            // device locale such as Turkish cannot change letters like I; for passKey p and type
            // GEM it ends in _p_gem.
            setTextKey("ingame_donation_received_notification_dialog_heading_${
                passKey}_${donationReceived.item.type.key.lowercase(Locale.ENGLISH)}")

            if (VERSION.SDK_INT >= VERSION_CODES.JELLY_BEAN_MR1) {
                textDirection = if (SupercellId.sharedServices.configuration.isRTL()) {
                    View.TEXT_DIRECTION_RTL
                } else {
                    View.TEXT_DIRECTION_LTR
                }
            }
        }

        findViewById<TextView>(R.id.messageTextView)!!.apply {
            ArabicTextUtil.applyFont(this, R.font.supercell_text_android_md)
            // The message uses the same key pattern as the heading, with a ViewTextFormatter built
            // on the content view passed as the formatter.
            setTextKey(
                    "ingame_donation_received_notification_dialog_message_${
                        passKey}_${donationReceived.item.type.key.lowercase(Locale.ENGLISH)}",
                    formatter = ViewTextFormatter(contentView)
            )

            if (VERSION.SDK_INT >= VERSION_CODES.JELLY_BEAN_MR1) {
                textDirection = if (SupercellId.sharedServices.configuration.isRTL()) {
                    View.TEXT_DIRECTION_RTL
                } else {
                    View.TEXT_DIRECTION_LTR
                }
            }
        }

        findViewById<WidthAdjustingMultilineButton>(R.id.rejectButton)!!.apply {
            ArabicTextUtil.applyFont(this, R.font.supercell_text_android_bd)
            setTextKey("ingame_donation_received_notification_reject_btn")
            setTouchListener(SoundEffect.BUTTON_01)
            setOnClickListener(DialogClickListener(0, this@DonationReceivedDialog, weakActivity))
        }

        findViewById<WidthAdjustingMultilineButton>(R.id.acceptButton)!!.apply {
            ArabicTextUtil.applyFont(this, R.font.supercell_text_android_bd)
            setTextKey("ingame_donation_received_notification_accept_btn")
            setTouchListener()
            setOnClickListener(DonationReceivedAcceptListener(this@DonationReceivedDialog))
        }

        findViewById<ImageButton>(R.id.closeButton)!!.apply {
            // A cross drawn from a path is used in landscape or when the isSortOfATablet resource
            // is true; otherwise AppIcons supplies the icon.
            val largeCross = if (weakActivity.resources.isLandscape || weakActivity.resources.getBoolean(R.bool.isSortOfATablet)) {
                val density = DisplayDensity.scale
                // Sizes are density-independent units scaled to pixels: at a scale of 2 the
                // drawable is 86 by 88 px with a 6 px stroke.
                val crossWidth = 43 * density
                val crossHeight = 44 * density
                val path = Path()
                u_2.c(path, 14, 14)
                u_2.n(path, 15, 16)
                u_2.p(path, -15, 0)
                u_2.n(path, 15, -16)
                u_2.s(path)
                val paint = Paint()
                paint.isAntiAlias = true
                paint.style = Paint.Style.STROKE
                // Stroke width is scaled by the same DisplayDensity.scale factor as the 43 by 44 size.
                paint.strokeWidth = 3 * DisplayDensity.scale
                ShadowDrawable2("CrossBlack", crossWidth, crossHeight, *arrayOf(c_2.c(context, R.color.black, paint, path, paint)))
            } else AppIcons.cross(context)
            setImageDrawable(largeCross)
            setTouchListener()
            setOnClickListener(DonationPopupClickListener(this@DonationReceivedDialog))
        }

        findViewById<ConstraintLayout>(R.id.dialogContainer)!!.apply {
            // The container starts at 80% scale; with a damping ratio of 0.3, below 1, the springs
            // overshoot 1 and oscillate before settling, giving a bounce in.
            scaleX = .8f
            scaleY = .8f

            SpringAnimation(this, SpringAnimation.SCALE_X, 1f).apply {
                spring.dampingRatio = 0.3f
                spring.stiffness = 400f
            }.start()

            SpringAnimation(this, SpringAnimation.SCALE_Y, 1f).apply {
                spring.dampingRatio = 0.3f
                spring.stiffness = 400f
            }.start()
        }

        // Both flares are made transparent after their loops have started; the GlowStartAction
        // handed to afterLaidOut below receives this dialog once the content has been laid out.
        findViewById<ImageView>(R.id.glow_one)!!.alpha = 0f
        findViewById<ImageView>(R.id.glow_two)!!.alpha = 0f

        contentView.afterLaidOut(GlowStartAction(this))

        findViewById<ImageView>(R.id.productLogoImageView)!!.showWithDelay(200)
    }

    /**
     * Fades the content out over 150 ms and leaves the rest to DismissAnimationListener; when
     * onCreate has not set contentView, the dialog is dismissed at once without animation.
     */
    fun dismissWithAnimation() {
        contentView?.apply {
            animate()
                    .setDuration(150)
                    .setInterpolator(Interpolators.easeOut)
                    .alpha(0f)
                    .setListener(DismissAnimationListener(this@DonationReceivedDialog))
                    .start()
        } ?: dismiss()
    }
}
