/*
 * Intro step of the registration flow. It inflates its layout, then wires the cancel and OK
 * buttons to shared listener classes chosen by type codes. It reports itself to the session cache
 * as a screen view. The base onViewCreated runs before the buttons are wired.
 */
package app.register

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.sellerex.id.R
import com.sellerex.id.SupercellId
import com.sellerex.id.view.WidthAdjustingMultilineButton
import elsato.StepClickListener
import login.DialogButtonClickListener

class RegisterIntroPageFragment : RegisterStepFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_register_intro_page, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Click behaviour lives in StepClickListener type 2 for cancel and
        // DialogButtonClickListener type 1 for OK.
        requireView().findViewById<WidthAdjustingMultilineButton>(R.id.cancelButton).setOnClickListener(StepClickListener(this, 2))
        requireView().findViewById<WidthAdjustingMultilineButton>(R.id.okButton).setOnClickListener(DialogButtonClickListener(this, 1))
    }

    override fun initAnalytics() {
        // The screen name is the runtime class's simple name, so a subclass would report under its
        // own name.
        SupercellId.sharedServices.sessionCache.trackScreen(javaClass.simpleName)
    }
}
