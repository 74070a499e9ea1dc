package elsato.ui

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.viewpager.widget.FlowPager
import app.ui2.BaseFocusableFragment
import app.ui2.FlowFragment
import com.sellerex.id.IdDeactivateElsaToDetails
import com.sellerex.id.R
import java.util.HashMap
import java.util.regex.Pattern

class DeactivateElsaToFlowFragment : FlowFragment() {
    companion object {
        /**
         * Matches a standalone six-digit number, such as "123456" in "Code 123456.", but not the
         * digits inside "1234567".
         */
        private val patternInstance = Pattern.compile(
            "\\b\\d{6}\\b"
        )
    }

    var details: IdDeactivateElsaToDetails? = null

    private var viewCache: HashMap<Int, View>? = null

    /**
     * The order sets the page indices 0, 1 and 2 that onActivityCreated uses to pick the starting
     * page.
     */
    private val pageProviders: Array<() -> BaseFocusableFragment> = arrayOf(
        { IntroPageFragment() },
        { EnterEmailPinFragment() },
        { DeactivateElsaToFragment() }
    )

    override fun findCachedView(viewId: Int): View? {
        val instance = viewCache ?: HashMap<Int, View>().also { viewCache = it }
        return instance[viewId]
            ?: view?.findViewById<View>(viewId)?.also {
                instance[viewId] = it
            }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // On restore the pager keeps its restored page instead of being reset from the arguments.
        if (savedInstanceState != null) {
            return
        }
        // Starts the flow at the page matching the details already present
        (arguments?.getParcelable<Parcelable>("details") as? IdDeactivateElsaToDetails)?.let { detailsVal ->
            (findCachedView(R.id.flowPager) as FlowPager).setCurrentItem(
                when {
                    // Confirmation is checked first, so details that have both a confirmation and
                    // a phone number open on page 2.
                    detailsVal.confirmation != null -> {
                        2
                    }
                    detailsVal.phoneNumber != null -> {
                        1
                    }
                    else -> {
                        0
                    }
                }
            )
        }
    }

    override fun createPageProviders(): Array<() -> BaseFocusableFragment> = pageProviders

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Saved state wins over arguments. Without details from either one the fragment throws, so
        // the flow cannot run without them.
        details =
            (savedInstanceState ?: arguments)?.getParcelable<IdDeactivateElsaToDetails>("details")
                ?: throw IllegalArgumentException("Missing enable account protection details")
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Keeps the current details, not the original arguments, across recreation.
        outState.putParcelable("details", details)
        super.onSaveInstanceState(outState)
    }

    override fun clearViewCache() {
        viewCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
}
