/*
 * Shows a dialog whose container pops in from 80% scale on each axis through two springs, and
 * whose positive button is handled by NoAccessClickListener.
 */
package app.changeemail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.SpringAnimation
import app.ui2.BaseDialogFragment
import com.sellerex.id.R

class ContactSupportDialog : BaseDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_change_email_contact_player_support_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val positiveButton = view.findViewById<Button>(R.id.positive_button)
        positiveButton.setOnClickListener(NoAccessClickListener(this, view))

        // A damping ratio of 0.3 is below 1, so each axis overshoots past 1 and wobbles before
        // settling; stiffness 400 sets how fast it does so.
        view.findViewById<LinearLayout>(R.id.dialog_container).apply {
            val x = SpringAnimation(this, DynamicAnimation.SCALE_X, 1f).apply {
                spring.dampingRatio = 0.3f
                spring.stiffness = 400f
            }
            // The scale is set after the spring is built but before start, and the spring reads
            // its start value from the property then, so it runs from 0.8 to 1.
            scaleX = 0.8f
            x.start()

            val y = SpringAnimation(this, DynamicAnimation.SCALE_Y, 1f).apply {
                spring.dampingRatio = 0.3f
                spring.stiffness = 400f
            }
            scaleY = 0.8f
            y.start()
        }
    }

    /**
     * No views are cached here, so there is nothing to clear.
     */
    override fun clearViewCache() {}

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
