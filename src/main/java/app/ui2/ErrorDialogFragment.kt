package app.ui2

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.sellerex.id.R
import com.sellerex.id.view.WidthAdjustingMultilineButton

/**
 * Error dialog whose title, text and button come from the "title", "text" and "button" argument
 * keys.
 */
class ErrorDialogFragment : BaseDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_error_dialog, container, false)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Main activity dialog listeners hear of this fragment only after the dismissal has run.
        getMainActivity()?.notifyDialogListeners(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val titleKey = arguments?.getString("title")
        val textKey = arguments?.getString("text")
        val buttonKey = arguments?.getString("button")

        requireView().findViewById<WidthAdjustingMultilineButton>(R.id.errorOkButton).setOnClickListener(ErrorOkClickListener(this))
        val animatorView = requireView().findViewById<LinearLayout>(R.id.errorContainer)!!
        // The container starts at 0.8 scale. X and Y each get their own animation with the same
        // settings, so both axes grow together.
        animatorView.scaleX = 0.8f
        animatorView.scaleY = 0.8f

        val animationDirectionValueAnimatorX = l0.s_2(animatorView, l0.s_2.l)
        val animationDirectionSpringX = animationDirectionValueAnimatorX.j
        animationDirectionSpringX.a(0.3f)
        animationDirectionSpringX.b(400f)

        animationDirectionValueAnimatorX.c()

        val animationDirectionValueAnimatorY = l0.s_2(animatorView, l0.s_2.m)
        val animationDirectionSpringY = animationDirectionValueAnimatorY.j
        animationDirectionSpringY.a(0.3f)
        animationDirectionSpringY.b(400f)

        animationDirectionValueAnimatorY.c()

        // Texts are replaced only when all three keys are non-empty; otherwise the layout's own
        // text stays.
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
    }
}
