package elsato.ui

import app.ui2.BaseFocusableFragment
import com.sellerex.id.IdDeactivateElsaToDetails

abstract class DeactivateElsaToBaseFragment : BaseFocusableFragment() {
    /**
     * Returns null when this page is not hosted by a DeactivateElsaToFlowFragment.
     */
    fun getDetails(): IdDeactivateElsaToDetails? {
        return (parentFragment as? DeactivateElsaToFlowFragment)?.details
    }

    /** [getDetails] as a property, as the pages and their handlers read it. */
    val details: IdDeactivateElsaToDetails?
        @JvmName("detailsValue") get() = getDetails()

    /** The flow's close button was pressed on this page. */
    open fun onCloseClicked() {
    }

    override fun onContentReset() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
        onContentReset()
    }
}
