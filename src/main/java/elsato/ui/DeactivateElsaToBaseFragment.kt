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

    override fun onContentReset() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
        onContentReset()
    }
}
