package app.dorbevel.register

import app.ui2.BaseFocusableFragment

abstract class DorbeVelRegisterBaseFragment : BaseFocusableFragment() {
    /**
     * Null whenever this page is not hosted by a DorbeVelRegisterFlowFragment.
     */
    val flowFragment: DorbeVelRegisterFlowFragment?
        get() = parentFragment as? DorbeVelRegisterFlowFragment
}
