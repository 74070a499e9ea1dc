/*
 * Shows received purchases in a dialog of its own. onCreate inflates a layout in the configured
 * locale, fills titles and texts from the notification summary and translation keys, loads three
 * images, draws a close button and springs the card in. The activity is held weakly, and
 * contentView is set only once inflation happens. animateOut therefore fades that view and
 * dismisses through DismissOnAnimationEnd, or dismisses at once when no view exists.
 */
package app.notifications

import androidx.core.view.ViewCompat
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.os.Build
import android.os.Bundle
import android.support.v4.media.c_2
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import app.account.PurchasesReceivedNotification
import app.account.SeasonPassType
import app.anim.Interpolators
import app.crypto.addDropShadow
import app.friendrequests.ConfirmFriendRequestClickListener
import app.image.setTextKeyWithReplacements
import app.shadow.ShadowDrawable
import app.ui.ImageLoader
import app.ui.applyFont
import app.ui.initPosition
import app.ui.onSuccessUiWeak
import app.ui2.BaseDialog
import app.ui2.isFullscreen
import elsato.ui.DeactivateProtectionHandler
import elsato.ui.DisableProtectionHandler
import com.android.billingclient.api.DisplayDensity
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.play.core.appupdate.u_2
import com.sellerex.id.R
import com.sellerex.id.SupercellId
import com.sellerex.id.view.WidthAdjustingMultilineButton
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.SpringAnimation
import java.lang.ref.WeakReference
import java.util.Locale
import app.image.setTextKey
internal class PurchasesReceivedDialog(activity: Activity, val purchasesReceived: PurchasesReceivedNotification) :
    BaseDialog(activity, R.style.SupercellIdTheme) {

    /**
     * Holding the activity weakly keeps a pending dialog from pinning a finished activity; if the
     * activity has been collected, onCreate stops right after super.onCreate.
     */
    val activityRef = WeakReference(activity)

    /**
     * The setter is renamed on the JVM because a Kotlin setter for contentView would otherwise
     * have the same signature as Dialog.setContentView(View).
     */
    @set:JvmName("setContentViewRef")
    var contentView: View? = null

    /**
     * Fades the inflated view over 150 ms before dismissing; without a view, for example when the
     * activity was gone during onCreate, it dismisses immediately.
     */
    fun animateOut() {
        val cv = contentView
        if (cv != null) {
            cv.animate()
                .setDuration(150L)
                .setInterpolator(Interpolators.easeOut)
                .alpha(0f)
                .setListener(DismissOnAnimationEnd(this))
                .start()
        } else {
            dismiss()
        }
    }

    @SuppressLint("InflateParams")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Returning here leaves the dialog without content and contentView null.
        val activity = activityRef.get() ?: return

        // Window features must be requested before setContentView, which happens further down.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE)

        window?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                it.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            }
            // Matches a fullscreen host, and FLAG_NOT_TOUCH_MODAL lets touches outside the window
            // reach the windows behind it.
            if (activity.isFullscreen()) {
                it.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL)
            }
        }

        val services = SupercellId.sharedServices

        val locale = services.configuration.locale

        // Inflate with a context that uses the SDK's locale instead of the activity's
        val config = Configuration(activity.resources.configuration)
        // On API 17 and later a separate configuration context carries the locale; older versions
        // update the resources of a themed wrapper instead.
        val localizedContext: Context = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            config.setLocale(locale)
            activity.createConfigurationContext(config)
        } else {
            config.locale = locale
            val wrapper = ContextThemeWrapper(activity, R.style.SupercellIdTheme)
            wrapper.resources.updateConfiguration(config, @Suppress("DEPRECATION") (activity.resources.displayMetrics))
            wrapper
        }

        val contentView = LayoutInflater.from(localizedContext).inflate(R.layout.dialog_notification_purchases_received, null, false)

        this.contentView = contentView

        // 1 and 0 are the RTL and LTR layout direction constants, so mirroring follows the shared
        // configuration.
        ViewCompat.setLayoutDirection(contentView, if (services.configuration.isRTL) 1 else 0)

        this.setContentView(contentView)

        contentView.alpha = 0f
        contentView.animate()
            .setDuration(300L)
            .setInterpolator(Interpolators.easeOut)
            .alpha(1f)
            .start()

        // Without a summary nothing can be shown, so the dialog dismisses before any text or image
        // is set, although the fade-in has already started.
        val summary = purchasesReceived.summary ?: run {
            dismiss()
            return
        }

        // Lowercasing with Locale.ENGLISH keeps the key stable under locales such as Turkish. For
        // example, language "PT" looks up "pt", then "en", and yields null if neither exists.
        val title = summary.titleMap[services.configuration.language.lowercase(Locale.ENGLISH)] ?: summary.titleMap["en"]
        val description = summary.descriptionMap[services.configuration.language.lowercase(Locale.ENGLISH)] ?: summary.descriptionMap["en"]

        // The three images are requested independently, and each is handed to its own view and
        // setter once loaded.
        summary.backgroundImageUrl.let { url ->
            ImageLoader.loadBitmap(url)
                .onSuccessUiWeak(contentView.findViewById<ShapeableImageView>(R.id.productBackground), BitmapImageSetter)
        }

        summary.imageUrl.let { url ->
            ImageLoader.loadBitmap(url)
                .onSuccessUiWeak(contentView.findViewById<ShapeableImageView>(R.id.productImageView), DeactivateProtectionHandler.setBitmapInstance)
        }

        summary.logoImageUrl.let { url ->
            ImageLoader.loadBitmap(url)
                .onSuccessUiWeak(contentView.findViewById<ImageView>(R.id.productLogoImageView), DisableProtectionHandler.setBitmapInstance)
        }

        contentView.findViewById<View>(R.id.productCard).addDropShadow()

        contentView.findViewById<TextView>(R.id.productTitleTextView).applyFont(R.font.supercell_text_android_bd)
        contentView.findViewById<TextView>(R.id.productTitleTextView).text = title

        contentView.findViewById<TextView>(R.id.productDescriptionTextView).applyFont(R.font.supercell_text_android_a_rg)
        contentView.findViewById<TextView>(R.id.productDescriptionTextView).text = description

        contentView.findViewById<TextView>(R.id.supercellStoreTextView).applyFont(R.font.supercellheadline_heavy)
        contentView.findViewById<TextView>(R.id.supercellStoreTextView).setTextKey(
            "ingame_purchases_received_popup_store", null)

        contentView.findViewById<TextView>(R.id.titleTextView).applyFont(R.font.supercellheadline_heavy)
        contentView.findViewById<TextView>(R.id.titleTextView).setTextKey(
            "ingame_purchases_received_popup_title", null)

        // The quantity line needs both a count above one and a title. For example, count 3 with
        // title "Gems" fills count=3 and title=Gems into the translation.
        if (purchasesReceived.count > 1 && title != null) {
            contentView.findViewById<TextView>(R.id.quantityTextView).applyFont(R.font.supercell_text_android_md)
            contentView.findViewById<TextView>(R.id.quantityTextView).setTextKeyWithReplacements("ingame_purchases_received_quantity",
                arrayOf("count" to purchasesReceived.count.toString(),
                    "title" to title), null)
        }

        // Visibility depends on count alone, so with a count above one and no title the group
        // shows while the quantity text keeps its layout default.
        contentView.findViewById<Group>(R.id.quantityGroup).visibility = if (purchasesReceived.count > 1) View.VISIBLE else View.GONE

        contentView.findViewById<TextView>(R.id.descriptionTextView).applyFont(R.font.supercell_text_android_a_rg)

        // When every item shares one known type, a type-specific description key is used
        val typeSuffix = purchasesReceived.items.groupBy { item -> item.type }.takeIf { it.size == 1 }?.keys?.first()?.takeIf { it != SeasonPassType.UNKNOWN }?.let { seasonType ->
            "${summary.game}_${seasonType.code.lowercase(Locale.ENGLISH)}"
        }

        contentView.findViewById<TextView>(R.id.descriptionTextView).setTextKey(
            listOfNotNull("ingame_purchases_received_popup_description", typeSuffix).joinToString("_"), null)

        contentView.findViewById<WidthAdjustingMultilineButton>(R.id.okButton).apply {
            applyFont(R.font.supercell_text_android_bd)
            initPosition(0, 0)
            setTextKey("ingame_purchases_received_popup_ok_btn", null)
            // The close button below gets its own PurchasesPopupClickListener for this dialog too,
            // so both buttons share one click path.
            setOnClickListener(PurchasesPopupClickListener(this@PurchasesReceivedDialog))
        }

        contentView.findViewById<ImageView>(R.id.closeButton).apply {

            // Uses the same DisplayDensity.scale factor as the stroke width below.
            val size = 40 * DisplayDensity.scale

            // Filled circle behind the cross
            val circlePath = Path()
            // The oval spans 0 to 40, the same 40 that size multiplies by the density scale.
            circlePath.addOval(RectF(0f, 0f, 40f, 40f), Path.Direction.CCW)
            u_2.s(circlePath)
            val circlePaint = Paint()
            circlePaint.isAntiAlias = true
            circlePaint.style = Paint.Style.FILL
            val circleLayer = c_2.c(localizedContext, R.color.gray91, circlePaint, circlePath, circlePaint)

            // Two diagonal strokes forming the cross
            val crossPath = Path()
            u_2.c(crossPath, 13, 13)
            u_2.n(crossPath, 14, 14)
            u_2.p(crossPath, -14, 0)
            u_2.n(crossPath, 14, -14)
            u_2.s(crossPath)
            val crossPaint = Paint()
            crossPaint.isAntiAlias = true
            crossPaint.style = Paint.Style.STROKE
            // The stroke scales with the same factor, so a scale of 2 gives an 80 by 80 drawable
            // and a stroke 6 wide.
            crossPaint.strokeWidth = 3 * DisplayDensity.scale
            crossPaint.strokeCap = Paint.Cap.ROUND
            val crossLayer = c_2.c(localizedContext, R.color.black, crossPaint, crossPath, crossPaint)

            this.setImageDrawable(
                ShadowDrawable(
                    "CrossStoreDialog", size, size,
                    arrayOf(circleLayer, crossLayer)
                )
            )

            this.initPosition(0, 0)

            this.setOnClickListener(PurchasesPopupClickListener(this@PurchasesReceivedDialog))
        }

        val container = contentView.findViewById<ConstraintLayout>(R.id.dialogContainer)

        // The card starts at 80 percent size, and two springs with the same settings bring X and Y
        // back to 1 in step. A damping ratio of 0.3 is below 1, so the scale overshoots and
        // settles with a bounce.
        container.scaleX = 0.8f
        container.scaleY = 0.8f

        val xSpring = SpringAnimation(container, DynamicAnimation.SCALE_X, 1f).also {
            it.spring.setDampingRatio(0.3f)
            it.spring.setStiffness(400f)
        }

        xSpring.start()

        val ySpring = SpringAnimation(container, DynamicAnimation.SCALE_Y, 1f).also {
            it.spring.setDampingRatio(0.3f)
            it.spring.setStiffness(400f)
        }

        ySpring.start()
    }
}
