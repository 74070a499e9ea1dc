package app.ui2

import android.os.Bundle
import androidx.fragment.app.Fragment

abstract class AccountPage : Fragment() {

    var tabSelected: Boolean? = null

    final override fun B0(z: Boolean) {
        super.B0(z)
        // Re-evaluated on every B0 call from a and O.
        updateTabSelected(a >= 7 && O)
    }

    // Notifies only when the tab becomes selected
    fun updateTabSelected(newValue: Boolean?) {
        val current = tabSelected
        // Fires only on a change from false to true. The first value after null never fires, and
        // neither does a null.
        val selected = current != null && newValue != null && current != newValue && newValue
        tabSelected = newValue
        if (selected) {
            onTabSelected()
        }
    }

    override fun e0(savedInstanceState: Bundle?) {
        super.e0(savedInstanceState)
        // A missing bundle or key restores false.
        updateTabSelected(savedInstanceState?.getBoolean("tabSelected", false) ?: false)
    }

    override fun h0() {
        K = true
        onContentReset()
    }

    override fun l0() {
        K = true
        updateTabSelected(a >= 7 && O)
    }

    final override fun m0(outState: Bundle) {
        // Null is not saved, so a later restore falls back to false.
        tabSelected?.let {
            outState.putBoolean("tabSelected", it)
        }
    }

    open fun onContentReset() {
    }

    open fun onTabSelected() {
    }
}
