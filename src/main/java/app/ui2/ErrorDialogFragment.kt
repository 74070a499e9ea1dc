/*
 * Shows an error dialog whose title, text and button come from fragment arguments, and pops its
 * container in with a spring scale. The main activity's dialog listeners are notified when it is
 * dismissed. Texts are resolved in onViewCreated, where each explicit string argument wins over
 * the matching field of a NormalizedError argument.
 */
package app.ui2

import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.SpringAnimation
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.sellerex.id.R
import com.sellerex.id.view.WidthAdjustingMultilineButton
import app.image.setTextKey
import app.image.setPlainTextKey
import com.sellerex.id.util.NormalizedError
class ErrorDialogFragment : BaseDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_error_dialog, container, false)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs after super.onDismiss, so listeners hear of the dialog only once it is dismissed.
        // Nothing is sent when mainActivity is null.
        mainActivity?.notifyDialogListeners(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // MainActivity passes a NormalizedError as "error" instead of the three keys.
        val error = arguments?.getParcelable<NormalizedError>("error")
        // Example: with a title argument "a" and an error whose titleKey is "b", "a" is used.
        // Without a title argument "b" is used, and with neither the result is null.
        val titleKey = arguments?.getString("title") ?: error?.titleKey
        val textKey = arguments?.getString("text") ?: error?.textKey
        val buttonKey = arguments?.getString("button") ?: error?.buttonKey

        requireView().findViewById<WidthAdjustingMultilineButton>(R.id.errorOkButton).setOnClickListener(ErrorOkClickListener(this))
        val animatorView = requireView().findViewById<LinearLayout>(R.id.errorContainer)!!
        // The container starts at 80% size so the two springs below grow it to full size. A
        // damping ratio of 0.3, below 1, makes it overshoot and bounce before it settles.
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

        // All three texts must be non-empty to be applied. If any one is missing, none are set and
        // the layout's own texts stay.
        if (!titleKey.isNullOrEmpty() && !textKey.isNullOrEmpty() && !buttonKey.isNullOrEmpty()) {
            requireView().findViewById<TextView>(R.id.errorTitleTextView).setTextKey(titleKey, null)
            requireView().findViewById<TextView>(R.id.errorTextTextView).setPlainTextKey(textKey)
            requireView().findViewById<WidthAdjustingMultilineButton>(R.id.errorOkButton).setTextKey(buttonKey, null)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        const val INITIAL_STATE = 0

        /** The error dialog with the layout's own (generic) texts. */
        fun createErrorDialog(): ErrorDialogFragment = ErrorDialogFragment()
    }
}
