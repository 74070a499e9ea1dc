package app.register

import android.os.Bundle
import androidx.viewpager.widget.FlowPager
import app.event.ProviderFactory
import app.ui2.BaseFocusableFragment
import app.ui2.FlowFragment
import com.sellerex.id.R

class RegisterFlowFragment : FlowFragment() {

    private var email: String? = null
    private var acceptMarketing: Boolean = false

    /**
     * This order fixes the page indexes: 0 intro, 1 email entry, 2 from ProviderFactory, 3 done.
     */
    private val pageProviders: Array<() -> BaseFocusableFragment> = listOf(
        IntroPageFactory,
            AuthenticationPageFactory,
            ProviderFactory.sessionFactory,
            FragmentFactory.firstFactory
    ).toTypedArray()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Saved state takes priority over arguments, so a restored fragment keeps its current
        // values rather than the launch values.
        email = (savedInstanceState ?: arguments)?.getString(KEY_EMAIL)
        acceptMarketing = (savedInstanceState ?: arguments)?.getBoolean(KEY_ACCEPT_MARKETING) ?: false
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Runs only on first creation. When an email was passed in, it skips the intro and email
        // pages to index 2.
        if (savedInstanceState == null) {
            val email = arguments?.getString(KEY_EMAIL)
            if (!email.isNullOrEmpty()) {
                requireView().findViewById<FlowPager>(R.id.flowPager).apply {
                    currentItem = 2
                }
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // A null email is not written, so it reads back as null.
        email?.let { outState.putString(KEY_EMAIL, it) }
        outState.putBoolean(KEY_ACCEPT_MARKETING, acceptMarketing)

        super.onSaveInstanceState(outState)
    }

    override fun onContentReset() {

    }

    override fun onDestroyView() {
        super.onDestroyView()
        onContentReset()
    }

    override fun createPageProviders(): Array<() -> BaseFocusableFragment> {
        return pageProviders
    }

    companion object {
        private const val KEY_EMAIL = "email"
        private const val KEY_ACCEPT_MARKETING = "acceptMarketing"
    }

}
