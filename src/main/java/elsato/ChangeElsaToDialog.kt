/*
 * Shows the account-protection change dialog. It inflates its layout, sets the heading and wires
 * the cancel, reset and deactivate buttons to listeners. Each listener reports a ProtectionAction
 * through actionHandler and then dismisses. A tap on the root view dismisses without reporting
 * anything. The dialog container starts at 80% scale and springs to full size on both axes. If
 * actionHandler is null when a button is pressed, that button only dismisses.
 */
package elsato

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.SpringAnimation
import app.ui2.BaseDialogFragment
import com.sellerex.id.R
import com.sellerex.id.view.WidthAdjustingMultilineButton
import app.image.setTextKey
class ChangeElsaToDialog : BaseDialogFragment() {

    /**
     * Receives the dialog and the chosen action. Each button listener calls it before
     * dismissDialog, so the handler runs while the dialog is still shown.
     */
    var actionHandler: ((ChangeElsaToDialog, ProtectionAction) -> Unit)? = null

    companion object {
        val DEFAULT_DIALOG_ID = 0
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_change_account_protection_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.setOnClickListener(ChangeProtectionClickListener(this))
        val title = view.findViewById<View>(R.id.title) as TextView
        title.setTextKey("account_protection_reset_dialog_heading", null)

        view.findViewById<WidthAdjustingMultilineButton>(R.id.cancel_button).setOnClickListener(
                CancelButtonClickListener(this, view))
        view.findViewById<WidthAdjustingMultilineButton>(R.id.reset_button).setOnClickListener(
                ResetButtonClickListener(this, view))
        view.findViewById<WidthAdjustingMultilineButton>(
                R.id.deactivate_button).setOnClickListener(DeactivateButtonClickListener(this, view))
        val container = view.findViewById<View>(R.id.dialog_container) as LinearLayout
        // With a damping ratio of 0.3 the spring is underdamped, so the scale overshoots past 1
        // before settling, which gives a bouncing pop-in from 0.8.
        container.scaleX = 0.8f
        container.scaleY = 0.8f

        SpringAnimation(container, DynamicAnimation.SCALE_X, 1f).also {
            it.spring.dampingRatio = 0.3f
            it.spring.stiffness = 400f
            it.start()
        }

        SpringAnimation(container, DynamicAnimation.SCALE_Y, 1f).also {
            it.spring.dampingRatio = 0.3f
            it.spring.stiffness = 400f
            it.start()
        }
    }

    override fun onStart() {
        super.onStart()
    }

    override fun clearViewCache() {}
}
