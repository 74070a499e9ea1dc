/*
 * Shows a promotion notification whose look comes from an optional server banner. bindViews
 * prepares the message and the open and dismiss buttons, then loads each banner image from the
 * scaled bitmap cache or the bitmap loader. Each image is bound to the root view through
 * onSuccessUiWeak, and each localized text is styled through applyStyledText. Any missing banner
 * field skips only its own step. Showing and dismissing both acknowledge with the promotion token
 * and log under "Promotion Notification".
 */
package app.notifications

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.account.PromotionNotification as Promotion
import app.account.TextStyle
import app.common.newCompletableTask
import app.crypto.addDropShadow
import androidx.core.text.BidiFormatter
import app.ui.ImageLoader
import app.ui.applyAnimationAndSound
import app.ui.applyFixes
import app.ui.onSuccessUiWeak
import app.ui.subscribeUi
import app.ui2.BitmapBinder
import com.sellerex.id.R
import com.sellerex.id.SupercellId
import com.sellerex.id.view.WidthAdjustingMultilineButton

class PromotionNotification(dialog: NotificationDialog, val promotion: Promotion) :
        NotificationView(dialog, promotion) {

    /**
     * The direction comes from the configured RTL setting and is fixed when the notification is
     * built.
     */
    val formatter = BidiFormatter.Builder(SupercellId.sharedServices.configuration.isRTL).build()

    /** [formatter] under the name the styled texts use. */
    val bidiFormatter
        get() = formatter

    override fun createView(
            inflater: LayoutInflater,
            container: FrameLayout
    ): View {
        return inflater.inflate(R.layout.dialog_notification_promotion, container, false)
    }

    override fun onDismiss() {
        SupercellId.sharedServices.shopApi.acknowledgeNotification("dismiss", promotion.token)
        SupercellId.sharedServices.sessionCache.logEvent("Promotion Notification", "dismiss")
    }

    override fun logShown() {
        SupercellId.sharedServices.shopApi.acknowledgeNotification("show", promotion.token)
        SupercellId.sharedServices.sessionCache.logEvent("Promotion Notification", "show")
    }

    override fun bindViews(view: View) {
        val dialogContainer = view.findViewById<ConstraintLayout>(R.id.dialogContainer)
        dialogContainer.addDropShadow()

        val message = view.findViewById<TextView>(R.id.messageTextView)
        message.applyFixes()

        val openButton = view.findViewById<WidthAdjustingMultilineButton>(R.id.openButton)
        openButton.applyFixes()

        val dismissButton = view.findViewById<WidthAdjustingMultilineButton>(R.id.dismissButton)
        dismissButton.applyFixes()

        // If the banner or its URL is null, nothing is loaded. The binder runs only on success,
        // and only while the weakly held view remains.
        promotion.banner?.containerBackgroundUrl?.run { ImageLoader.scaledBitmapCache.get(this) }
                ?.onSuccessUiWeak(view, ContainerBackgroundBinder)

        promotion.banner?.backgroundIconUrl?.let { ImageLoader.loadBitmap(it) }
                ?.onSuccessUiWeak(view, BackgroundIconBinder)

        promotion.banner?.iconUrl?.let { ImageLoader.loadBitmap(it) }
                ?.onSuccessUiWeak(view, IconBinder)

        // Texts are applied only when the banner has localization. Each text is paired with its
        // own optional style.
        promotion.banner?.localization?.let { localization ->
            message.applyStyledText(localization.messageText, promotion.banner?.messageStyle)
            dismissButton.applyStyledText(localization.dismissButtonText, promotion.banner?.dismissButtonStyle)
            openButton.applyStyledText(localization.openButtonText, promotion.banner?.openButtonStyle)
        }

        promotion.banner?.openButtonBackgroundUrl?.run { ImageLoader.scaledBitmapCache.get(this) }
                ?.onSuccessUiWeak(view, OpenButtonBackgroundBinder)

        openButton.applyAnimationAndSound(0, 0)
        openButton.setOnClickListener(OpenButtonClickListener(this, view))

        promotion.banner?.backgroundUrl?.run { ImageLoader.scaledBitmapCache.get(this) }
                ?.onSuccessUiWeak(view, BackgroundBinder)

        dismissButton.applyAnimationAndSound(0, 0)
        dismissButton.setOnClickListener(DismissButtonClickListener(this, view))

        // The listener receives the root view, so it can react to the message's layout changes
        // across the whole dialog.
        message.addOnLayoutChangeListener(MessageLayoutChangeListener(view))
    }

    /**
     * Loads the style's font, then on the UI thread either applies the style or, on failure, hands
     * the text and style to StyledTextFallback.
     */
    fun TextView.applyStyledText(text: String?, textStyle: TextStyle?) {
        // Without a loadable font the style task fails at once, so the fallback text is used
        val fontTask = textStyle?.fontUrl?.let { ImageLoader.fontCache.get(it) }
                ?: newCompletableTask<Any>().also { it.fail(Exception()) }
        fontTask.subscribeUi(this, TextStyleApplier, ErrorConverter, StyledTextFallback(this@PromotionNotification, textStyle, text))
    }

    companion object {
        @JvmField
        val WORD_REGEX = Regex("[^\u200e\u200f\u202a-\u202e\u2066-\u2069\\s]+")

        /** [WORD_REGEX] under the name the styled texts use. */
        val WORD_PATTERN
            get() = WORD_REGEX
    }
}
