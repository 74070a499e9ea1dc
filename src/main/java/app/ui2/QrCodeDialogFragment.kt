/*
 * Shows a dialog with a title and a QR code image loaded from a URL argument. Its container
 * springs in from 80% scale and shrinks to 70% on animated dismissal. The qrCodeUrl, account and
 * name arguments are read in onViewCreated, and the image is applied by QrCodeBitmapSetter once
 * loadBitmap succeeds. The layout, view setup and dismiss-animation overrides are final, so
 * subclasses inherit them unchanged.
 */
package app.ui2

import androidx.core.content.ContextCompat
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.SpringAnimation
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.sellerex.id.R
import com.sellerex.id.model.IdSocialAccount
import com.sellerex.id.view.WidthAdjustingMultilineTextView
import app.anim.Interpolators
import app.ui.formatSupercellId
import app.ui.loadBitmap
import app.ui.loadTextInto
import app.ui.onSuccessUiWeak

open class QrCodeDialogFragment : BaseDialogFragment() {

    /**
     * Also sets the length of the shrink animation in dismissWithAnimation.
     */
    final override val dismissDuration: Long = 70L

    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_qr_code_dialog, container, false)
    }

    val dismissOnClick = true

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (dismissOnClick) {
            // Any tap that reaches the root view dismisses the dialog at once, allowing state
            // loss.
            view.setOnClickListener {
                dismissAllowingStateLoss()
            }
        }
        val qrCodeUrl = arguments?.getString("qrCodeUrl")
        val acc = arguments?.getParcelable<IdSocialAccount>("account")
        val name = arguments?.getString("name")

        loadTextInto(view.findViewById<WidthAdjustingMultilineTextView>(R.id.qr_code_title), "AccountIcon.png", Rect(0, 0, androidx.lifecycle.q0_2.i(25 * com.android.billingclient.api.DisplayDensity.scale), androidx.lifecycle.q0_2.i(23 * com.android.billingclient.api.DisplayDensity.scale)))
        // Title precedence runs in order: the name if one was given, then the account's formatted
        // scid, then the account's appAccount.account, then null. Example: with no name and an
        // account whose scid is null, the title falls through to appAccount.account.
        view.findViewById<WidthAdjustingMultilineTextView>(R.id.qr_code_title)?.text = when {
            name != null -> name
            acc != null -> acc.scid?.formatSupercellId()
            else -> null
        } ?: acc?.appAccount?.account

        // The title is grey when no name was passed and black otherwise, whichever text was picked
        // above.
        view.findViewById<WidthAdjustingMultilineTextView>(R.id.qr_code_title)?.setTextColor(ContextCompat.getColor(view.context, if (name == null) R.color.gray40 else R.color.black))

        // Without a URL no image is loaded, and a null result from loadBitmap is skipped.
        qrCodeUrl?.let { n ->
            loadBitmap(n)?.onSuccessUiWeak(this, QrCodeBitmapSetter.INSTANCE)
        }

        val animatorView = requireView().findViewById<FrameLayout>(R.id.dialogContainer)!!
        animatorView.scaleX = 0.8f
        animatorView.scaleY = 0.8f

        val animationDirectionValueAnimatorX = SpringAnimation(animatorView, DynamicAnimation.SCALE_X, 1f)
        val animationDirectionSpringX = animationDirectionValueAnimatorX.spring
        animationDirectionSpringX.setDampingRatio(0.3f)
        animationDirectionSpringX.setStiffness(400f)

        animationDirectionValueAnimatorX.start()

        val animationDirectionValueAnimatorY = SpringAnimation(animatorView, DynamicAnimation.SCALE_Y, 1f)
        val animationDirectionSpringY = animationDirectionValueAnimatorY.spring
        animationDirectionSpringY.setDampingRatio(0.3f)
        animationDirectionSpringY.setStiffness(400f)

        animationDirectionValueAnimatorY.start()
    }

    /**
     * super runs first. This then shrinks the container to 70% with ease-out, and does nothing
     * once the view is gone.
     */
    final override fun dismissWithAnimation() {
        super.dismissWithAnimation()
        val animatorView = view?.findViewById<FrameLayout>(R.id.dialogContainer)
        val animator = animatorView?.animate()
        animator?.setDuration(dismissDuration)
        animator?.setInterpolator(Interpolators.easeOut)
        animator?.scaleX(0.7f)
        animator?.scaleY(0.7f)
        animator?.start()
    }

    final override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        const val INITIAL_STATE = 0
    }
}
