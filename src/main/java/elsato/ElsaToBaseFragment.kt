package elsato

import app.ui2.BaseFocusableFragment
import com.sellerex.id.IdEnableElsaToDetails
import com.sellerex.id.SupercellId

abstract class ElsaToBaseFragment : BaseFocusableFragment() {
    public override fun onStart() {
        super.onStart()

        // Cached view lookups are dropped on every start, so no view from an earlier hierarchy is
        // returned.
        clearViews()
    }

    open fun clearViews() {}

    /**
     * Null unless the parent fragment is an EnableProtectionFlowFragment.
     */
    fun getProtectionFragment(): EnableProtectionFlowFragment? {
        return parentFragment as? EnableProtectionFlowFragment
    }

    /** [getElsaToDetails], [setElsaToDetails] and [getProtectionFragment] as properties, as the pages read them. */
    var elsaToDetails: IdEnableElsaToDetails?
        @JvmName("elsaToDetailsValue") get() = getElsaToDetails()
        @JvmName("setElsaToDetailsValue") set(value) = setElsaToDetails(value)

    val protectionFragment: EnableProtectionFlowFragment?
        @JvmName("protectionFragmentValue") get() = getProtectionFragment()

    /** The flow's host under the name the phone pages use. */
    fun getEnableFlowFragment(): EnableProtectionFlowFragment? = getProtectionFragment()

    /** Tracks the page's screen each time its tab is selected. */
    open fun onStartup() {
    }

    override fun onTabSelected() {
        super.onTabSelected()
        onStartup()
    }

    /** The flow's close button was pressed on this page. */
    open fun onCloseRequested() {
    }

    fun getElsaToDetails(): IdEnableElsaToDetails? {
        return getProtectionFragment()?.details
    }

    /**
     * Null details are ignored. Details that carry a modification token are also recorded as
     * pending in SupercellId.
     */
    fun setElsaToDetails(details: IdEnableElsaToDetails?) {
        if (details != null) {
            getProtectionFragment()?.details = details

            if (details.emailAuthenticationToken != null) {
                SupercellId.setPendingElsaToModification(details)
            }
        }
    }
}
