/*
 * Inflation interceptor that lets the rest of the chain inflate a view first, then reads custom
 * attributes from its AttributeSet and applies them. These cover system-window inset padding,
 * press animation and sound, drop shadow, inner shadow and, for image views, a built-in icon
 * chosen by name. Both typed arrays are recycled in finally blocks, so they are released even if
 * applying an attribute throws. A null view passes through with its attributes read but nothing
 * applied.
 */
package app.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import com.sellerex.id.R
import app.icons.AppIcons as IconDrawables
import app.inflater.InflateResult
import app.inflater.ViewInflater
import app.interceptor.ChainedInflater
import app.crypto.AppUtils
import app.crypto.addDropShadow

internal class StyledViewInterceptor : ViewInflater {
    override fun inflate(chain: ChainedInflater): InflateResult {
        // proceed runs first so that the view exists before its attributes are applied.
        val result: InflateResult = chain.proceed(chain.request())

        val styledView: View? = result.view
        val ctx: Context = result.context
        val attrs: AttributeSet? = result.attrs

        // With defStyleAttr and defStyleRes set to 0, values come only from the attrs and the
        // theme, not from a default style.
        val typedArray = ctx.theme.obtainStyledAttributes(attrs, R.styleable.View, 0, 0)
        try {
            // A value of 0 means no inset and skips setPaddingInsetUpdater below.
            val insetSystemWindow =
                typedArray.getInteger(R.styleable.View_insetSystemWindow, 0)
            val forceInsetSystemWindow =
                typedArray.getBoolean(R.styleable.View_forceInsetSystemWindow, false)
            val insetSystemWindowUsingParent =
                typedArray.getResourceId(R.styleable.View_insetSystemWindowUsingParent, 0)
            val dropShadow = typedArray.getBoolean(R.styleable.View_dropShadow, false)
            // The default colour is black with alpha 0x14, about 8% opacity.
            val dropShadowColor =
                typedArray.getColor(R.styleable.View_dropShadowColor, 0x14000000)
            // Dimension defaults are scaled by DisplayDensity.scale; for example, a radius of 12
            // at scale 2.0 gives 24 pixels.
            val dropShadowRadius =
                typedArray.getDimension(
                    R.styleable.View_dropShadowCornerRadius,
                    12 * com.android.billingclient.api.DisplayDensity.scale
                )
            val dropShadowBlur =
                typedArray.getDimension(R.styleable.View_dropShadowBlur, 8 * com.android.billingclient.api.DisplayDensity.scale)
            val dropShadowDY =
                typedArray.getDimension(R.styleable.View_dropShadowDY, 3 * com.android.billingclient.api.DisplayDensity.scale)
            val innerShadow =
                typedArray.getBoolean(R.styleable.View_innerShadow, false)

            if (insetSystemWindow != 0 && styledView != null) {
                setPaddingInsetUpdater(
                    insetSystemWindow,
                    insetSystemWindowUsingParent,
                    styledView,
                    forceInsetSystemWindow
                )
            }

            // -1 means unset, so 0 or more turns the feature on; unlike insetSystemWindow, 0 here
            // is a valid choice.
            val audioEffect = typedArray.getInteger(R.styleable.View_audioEffect, -1)
            val animateOnPress = typedArray.getInteger(R.styleable.View_animateOnPress, -1)
            // The touch listener is installed if either attribute is set, and it receives both
            // values, including -1 for the unset one.
            if (animateOnPress >= 0 || audioEffect >= 0) {
                if (styledView != null) {
                    setTouchListener(styledView, animateOnPress, audioEffect)
                }
                // With a custom audio effect, the view's platform click sound is disabled, so a
                // click does not also play the system sound.
                if (audioEffect >= 0) {
                    if (styledView != null) {
                        styledView.isSoundEffectsEnabled = false
                    }
                }
            }

            if (dropShadow && styledView != null) {
                styledView.addDropShadow(
                    dropShadowColor,
                    dropShadowBlur,
                    dropShadowDY,
                    dropShadowRadius
                )
            }

            if (innerShadow && styledView != null) {
                setupBackgroundInnerShadow(styledView)
            }
        } finally {
            typedArray.recycle()
        }

        // Only ImageViews get this second attribute set; any other view skips the icon lookup.
        if (styledView is ImageView) {
            val imageAttrs = ctx.theme.obtainStyledAttributes(attrs, R.styleable.ImageView, 0, 0)
            try {
                val srcPathDrawable: String? =
                    imageAttrs.getString(R.styleable.ImageView_srcPathDrawable)

                // An unknown or absent name gives null and leaves any drawable the view already
                // has, such as one set from android:src.
                val iconDrawable = when (srcPathDrawable) {
                    "back_arrow" -> IconDrawables.backArrow(ctx)
                    "eye_icon" -> IconDrawables.eyeIcon(ctx)
                    "add_friends_plus_sign" -> IconDrawables.addFriendsPlusSign(ctx)
                    "info_dialog_triangle" -> IconDrawables.infoDialogTriangle(ctx)
                    "external_link" -> IconDrawables.externalLink(ctx)
                    "cross_profile_selector" -> IconDrawables.crossProfileSelector(ctx)
                    "arrow" -> IconDrawables.arrow(ctx)
                    "cross" -> IconDrawables.cross(ctx)
                    "checkmarkcircle" -> IconDrawables.checkmarkCircle(ctx)
                    "cancel_upload_icon" -> IconDrawables.cancelUploadIcon(ctx)
                    "camera_viewfinder" -> IconDrawables.cameraViewfinder(ctx)
                    "info_dialog_triangle_top" -> IconDrawables.infoDialogTriangleTop(ctx)
                    "info_button_i" -> IconDrawables.infoButtonIcon(ctx)
                    "checkmarkcircle_border" -> IconDrawables.checkmarkCircleBorder(ctx)
                    else -> null
                }
                iconDrawable?.let {
                    styledView.setImageDrawable(iconDrawable)
                }
            } finally {
                imageAttrs.recycle()
            }
        }

        // The returned result is built from the original result's request, with its view set to
        // the possibly styled view.
        val builder = result.toRequest()
        builder.setView(styledView)
        return builder.build()
    }
}
