/*
 * Hosts the register flow as four pages in a fixed order: intro, contact support, PIN entry, then
 * a done page. It keeps the email from its arguments, or from saved state, so the pages can read
 * it, and it opens directly at the PIN page when it starts fresh with an email.
 */
package app.dorbevel.register

import android.os.Bundle
import app.changeemail.ContactSupportPageFactory
import app.event.ServiceFactory
import app.ui2.BaseFocusableFragment
import app.ui2.FlowFragment
import androidx.viewpager.widget.FlowPager
import com.sellerex.id.R
import app.register.leaveRegistration

class DorbeVelRegisterFlowFragment : FlowFragment() {


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Only on a fresh start: after recreation, the pager restores its own page.
        if (savedInstanceState == null
                && !(arguments?.getString("email")).isNullOrEmpty()) {
            val vp = requireView().findViewById<FlowPager>(R.id.flowPager)
            // Index 2 is PinFragmentFactory in pageProviders, which is the PIN page.
            vp.currentItem = 2
        }
    }

    private val pageProviders: Array<() -> BaseFocusableFragment> = arrayOf(
            { ServiceFactory.registerIntroFactory() as BaseFocusableFragment },
            ContactSupportPageFactory.SECOND,
            PinFragmentFactory,
            RegisterPageFactory
    )

    override fun createPageProviders(): Array<() -> BaseFocusableFragment> = pageProviders

    var email: String? = null

    /** Leaves the young player register flow (cancel on the PIN page). */
    fun finishFlow() = leaveRegistration()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved state wins over the arguments. The result is null when neither holds an email.
        email = (savedInstanceState ?: arguments)?.getString("email")
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // A null email is left out of the bundle.
        email?.let {
            outState.putString("email", it)
        }
        super.onSaveInstanceState(outState)
    }
}
