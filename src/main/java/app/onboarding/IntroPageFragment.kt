/*
 * First onboarding page: it inflates the intro layout, reports a screen view each time the page
 * gains focus, and advances the pager when the continue button is tapped.
 */
package app.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.sellerex.id.R
import com.sellerex.id.SupercellId
import com.sellerex.id.view.WidthAdjustingMultilineButton

class IntroPageFragment : BaseOnboardingFragment() {
    override fun onFocus() {
        // The class's simple name serves as the tracked screen name.
        SupercellId.sharedServices.sessionCache.trackScreen(javaClass.simpleName)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_onboarding_intro_page, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val continueButton =
            view.findViewById<WidthAdjustingMultilineButton>(R.id.intro_continue_button)

        // Does nothing if the page is not hosted inside the pager fragment.
        continueButton?.setOnClickListener { onboardingFlow?.showNextPage() }
    }
}
