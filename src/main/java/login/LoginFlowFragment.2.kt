package login

import android.os.Bundle
import android.view.View
import androidx.viewpager.widget.FlowPager
import app.ui2.FlowFragment
import com.sellerex.id.IdLoginDetails
import com.sellerex.id.R
import com.sellerex.id.model.IdConnectedSystem

class LoginFlowFragment : FlowFragment() {
    var pin: String? = null
    var bound = false
    var connectedSystem: IdConnectedSystem? = null
    private var `_$_findViewCache`: HashMap<Int, View?>? = null
    var loginDetails = IdLoginDetails(null, true, false)
    /**
     * Evaluated once, on first read, and requireContext() throws if the fragment is detached then.
     * Later changes to loginDetails do not update it.
     */
    val rememberEnabled = lazy { loginDetails.rememberAllowed(requireContext()) && loginDetails.loadedLoginOptions?.type == LoginOptions.Type.scid }

    val pageFactories = arrayOf(
            ControllerFactory.PRIMARY,
            WidgetFactory.PRIMARY,
            LoginEnterPinFragmentFactory,
            NewFragmentFactory,
            NewSecondFragmentFactory)

    /**
     * A miss, whether from no view or an unknown id, returns null and is not cached, so the next
     * call looks again.
     */
    override fun getCachedView(id: Int): View? {
        if (`_$_findViewCache` == null) {
            `_$_findViewCache` = HashMap()
        }
        var view = `_$_findViewCache`?.get(id)
        if (view == null) {
            view = getView()?.findViewById(id) ?: return null
            `_$_findViewCache`?.put(id, view)
        }
        return view
    }

    override fun createPageProviders() = pageFactories

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (savedInstanceState != null) {
            // Only jump to a page on first creation
            return
        }
        val loginDetails = arguments?.getParcelable<IdLoginDetails>("loginDetails")
        if (loginDetails != null) {
            if (loginDetails.email?.isNotEmpty() == true) {
                // Index into pageFactories: 2 is LoginEnterPinFragmentFactory once the login
                // request was sent, otherwise 1 is WidgetFactory.PRIMARY. Reordering pageFactories
                // changes where this lands.
                val indexForLogin = if (loginDetails.loginRequestSent) 2 else 1
                (getCachedView(R.id.flowPager) as FlowPager).currentItem = indexForLogin
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On first creation the details come from arguments; after recreation they come from saved
        // state. Without either, the default details stay.
        val savedState = savedInstanceState ?: arguments
        loginDetails = savedState?.getParcelable("loginDetails") ?: loginDetails
        // pin and bound are restored from saved state only, never from arguments.
        pin = savedInstanceState?.getString("pin")
        bound = savedInstanceState?.getBoolean("bound") ?: false
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putParcelable("loginDetails", loginDetails)
        pin?.let { outState.putString("pin", it) }
        outState.putBoolean("bound", bound)
        super.onSaveInstanceState(outState)
    }

    override fun onContentReset() {
        `_$_findViewCache`?.clear()
    }

    /**
     * The cache is cleared after the view goes, so no views from the old hierarchy are returned.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        onContentReset()
    }
}
