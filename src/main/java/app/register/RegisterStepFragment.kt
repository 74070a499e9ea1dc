/*
 * Base for registration steps that exposes the enclosing flow fragment and runs the reset hook
 * after view teardown.
 */
package app.register

import app.ui2.BaseFocusableFragment

abstract class RegisterStepFragment : BaseFocusableFragment() {
    /**
     * Null when there is no parent fragment or the parent is not a RegisterFlowFragment.
     */
    val registerFlow get() = parentFragment as? RegisterFlowFragment

    override fun onContentReset() {

    }

    override fun onDestroyView() {
        super.onDestroyView()
        onContentReset()
    }
}
