package app.ui2

import android.os.Bundle
import androidx.fragment.app.Fragment

abstract class AccountPage : Fragment() {

    var tabSelected: Boolean? = null

    @Suppress("DEPRECATION")
    final override fun setUserVisibleHint(z: Boolean) {
        super.setUserVisibleHint(z)
        // Re-evaluated on every call, from the resumed state and the visible hint.
        updateTabSelected(isResumed && userVisibleHint)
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

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing bundle or key restores false.
        updateTabSelected(savedInstanceState?.getBoolean("tabSelected", false) ?: false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        onContentReset()
    }

    @Suppress("DEPRECATION")
    override fun onResume() {
        super.onResume()
        updateTabSelected(isResumed && userVisibleHint)
    }

    final override fun onSaveInstanceState(outState: Bundle) {
        // Null is not saved, so a later restore falls back to false.
        tabSelected?.let {
            outState.putBoolean("tabSelected", it)
        }
    }

    open fun onContentReset() {
    }

    open fun onTabSelected() {
        initSupercellId()
        initSdk()
        initServices()
        ensureSdkInitialized()
        onPageShown()
        trackScreen()
        onFocused()
        injectDependencies()
        onFocus()
        initialize()
        initAnalytics()
        trackAnalytics()
    }

    /*
     * What a page does each time its tab becomes selected (the pages track their screen here).
     * The pages override one of these names; onTabSelected runs them all.
     */
    open fun initSupercellId() {
    }

    open fun initSdk() {
    }

    open fun initServices() {
    }

    open fun ensureSdkInitialized() {
    }

    open fun onPageShown() {
    }

    open fun trackScreen() {
    }

    open fun onFocused() {
    }

    open fun injectDependencies() {
    }

    open fun onFocus() {
    }

    open fun initialize() {
    }

    open fun initAnalytics() {
    }

    open fun trackAnalytics() {
    }
}
