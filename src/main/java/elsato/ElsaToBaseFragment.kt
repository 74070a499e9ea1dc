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

    override fun clearViews() {}

    /**
     * Null unless the parent fragment is an EnableProtectionFlowFragment.
     */
    fun getProtectionFragment(): EnableProtectionFlowFragment? {
        return parentFragment as? EnableProtectionFlowFragment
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
