/*
 * Runs the change-email flow as a pager whose five pages come, in order, from pageFactories.
 * onCreate needs IdChangeEmailDetails from saved state or arguments and throws without them;
 * onSaveInstanceState writes the details and any pin back under the same keys. On a first
 * creation, onActivityCreated moves the pager to a page chosen from which fields of the details
 * are set. Found views are cached per id until the view is destroyed.
 */
package app.changeemail

import android.os.Bundle
import android.view.View
import androidx.viewpager.widget.FlowPager
import androidx.viewpager.widget.RtlViewPager
import app.event.ServiceFactory
import app.ui2.BaseFocusableFragment
import app.ui2.FlowFragment
import com.sellerex.id.IdChangeEmailDetails
import com.sellerex.id.R
import java.util.HashMap

class ChangeEmailPagerFragment : FlowFragment() {

    private var viewCache8: HashMap<Int, View?>? = null
    lateinit var changeEmailDetails: IdChangeEmailDetails
    var pin: String? = null

    /**
     * Array position is the pager position chosen in onActivityCreated, so reordering entries
     * changes where stored progress resumes.
     */
    @Suppress("UNCHECKED_CAST")
    val pageFactories: Array<() -> BaseFocusableFragment> = arrayOf(
            ChangeEmailAuthPageFactory,
            EnterFutureEmailPageFactory,
            ChangeEmailSubpageFactory.FIRST,
            ServiceFactory.confirmEmailFactory as () -> BaseFocusableFragment,
            ContactSupportPageFactory.FIRST
    )

    override fun createPageProviders(): Array<() -> BaseFocusableFragment> = pageFactories

    /**
     * Returns null without a view; a null lookup is stored but retried on the next call, since a
     * stored null looks the same as a miss.
     */
    override fun findCachedView(id: Int): View? {
        if (viewCache8 == null) {
            viewCache8 = HashMap()
        }

        var view = viewCache8!![id]
        if (view == null) {
            val rootView = this.view ?: return null
            view = rootView.findViewById(id)
            viewCache8!![id] = view
        }

        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // After recreation the pager is not moved here.
        if (savedInstanceState != null) {
            return
        }

        val details = arguments?.getParcelable<IdChangeEmailDetails>("changeEmailDetails") as? IdChangeEmailDetails

        if (details != null) {
            // The latest step is checked first: details with a future token land on page 3
            // whatever else is set, and only currentEmailAuthenticationToken gives page 1.
            val pager: RtlViewPager = findCachedView(R.id.flowPager) as FlowPager

            // Resume at the page matching the progress already stored in the details
            pager.currentItem = when {
                details.futureEmailAuthenticationToken != null -> 3
                details.futureEmailState != null -> 2
                details.currentEmailAuthenticationToken != null -> 1
                else -> 0
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Saved state, when present, is used alone, even if it lacks the details.
        val args = savedInstanceState ?: arguments

        if (args != null) {
            val details = args.getParcelable<IdChangeEmailDetails>("changeEmailDetails")
            if (details != null) {
                changeEmailDetails = details
                pin = savedInstanceState?.getString("pin")
                return
            }
        }

        throw IllegalArgumentException("Missing change email details")
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putParcelable("changeEmailDetails", changeEmailDetails)
        val pinToSave = pin
        if (pinToSave != null) {
            outState.putString("pin", pinToSave)
        }
        super.onSaveInstanceState(outState)
    }

    override fun onContentReset() {
        if (viewCache8 != null) {
            viewCache8!!.clear()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        onContentReset()
    }
}
