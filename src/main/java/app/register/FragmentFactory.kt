/*
 * Fragment factory keyed by type: 0 builds a RegisterDoneFragment and any other value builds a
 * RegisterEnterPinFragment. Shared instances are kept for both.
 */
package app.register

import app.ui2.BaseFocusableFragment

class FragmentFactory(
        private val type: Int
) : () -> BaseFocusableFragment {
    companion object {
        val firstFactory = FragmentFactory(0)
        val secondFactory = FragmentFactory(1)
    }

    override fun invoke(): BaseFocusableFragment = when (type) {
        0 -> RegisterDoneFragment()
        else -> RegisterEnterPinFragment()
    }
}
