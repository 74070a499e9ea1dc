/*
 * Runs login as a paged flow built from five page factories. The BackStackEntry carries login
 * details into the fragment's arguments, and onCreate reads them back, giving saved state
 * priority. Pin, bound flag and details survive recreation through onSaveInstanceState. On first
 * creation only, a known email moves the pager past the first page. View lookups go through a
 * cache that is cleared when the view is destroyed.
 */
package login

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import com.sellerex.id.IdLoginDetails
import app.ui2.FlowFragment
import com.sellerex.id.ui.MainActivity
import com.sellerex.id.util.KParcelable
import app.ui2.FlowHeadFragment
import login.BackStackEntryCreator
import app.ui2.BaseFragment
import app.ui2.BaseFocusableFragment
import app.ui2.ScrollToolbarFragment
import android.view.View
import androidx.viewpager.widget.FlowPager
import com.sellerex.id.R
import com.sellerex.id.model.IdConnectedSystem

class LoginFlowFragment : FlowFragment() {
    data class BackStackEntry(val loginDetails: IdLoginDetails?, val forcedLogin: Boolean): FlowFragment.BackStackEntry(), KParcelable {
        /**
         * Reuses any arguments the base getFragment already set so they are kept, and adds
         * loginDetails under the key that onCreate and onActivityCreated read.
         */
        override fun getFragment(mainActivity: MainActivity): ScrollToolbarFragment {
            val fragment = super.getFragment(mainActivity)
            val args = fragment.arguments ?: Bundle()
            args.putParcelable("loginDetails", loginDetails)
            fragment.arguments = args
            return fragment
        }

        override fun getTargetFragment(mainActivity: MainActivity) =
                FlowHeadFragment.newInstance("log_in_progress_step_1", "log_in_progress_step_2", "log_in_progress_step_3", true)

        override val retainOnBack = true

        override val fragmentClass get() = LoginFlowFragment::class.java

        override val isRoot get() = false

        /**
         * Writes loginDetails first and then forcedLogin as 1 or 0; the creator must read them in
         * that same order.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeParcelable(loginDetails, flags)
            dest.writeInt(if (forcedLogin) 1 else 0)
        }

        override fun describeContents() = 0

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<*> = BackStackEntryCreator(0)
        }
    }

    /**
     * pin and bound are restored only from saved instance state, never from arguments.
     */
    var pin: String? = null
    var bound = false
    val isBound get() = bound
    var connectedSystem: IdConnectedSystem? = null
    private var `_$_findViewCache`: HashMap<Int, View?>? = null
    var loginDetails = IdLoginDetails(null, true, false)
    /**
     * Evaluated on first access, which needs an attached context; the value is kept even if
     * loginDetails changes afterwards.
     */
    val rememberEnabled = lazy { loginDetails.rememberAllowed(requireContext()) }

    /**
     * Order matters: onActivityCreated jumps to index 1 or 2, which are the WidgetFactory.PRIMARY
     * and LoginEnterPinFragmentFactory pages.
     */
    val pageFactories = arrayOf(
            ControllerFactory.PRIMARY,
            WidgetFactory.PRIMARY,
            LoginEnterPinFragmentFactory,
            NewFragmentFactory,
            NewSecondFragmentFactory)

    /**
     * Creates the map on first use; a miss asks the current view, and a missing view or id returns
     * null without caching anything.
     */
    override fun findCachedView(id: Int): View? {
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

    /**
     * Wraps each factory in a lambda, so a page is built only when its provider is called, then
     * cast to BaseFocusableFragment.
     */
    override fun createPageProviders(): Array<() -> BaseFocusableFragment> = pageFactories.map { factory -> { factory() as BaseFocusableFragment } }.toTypedArray()

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (savedInstanceState != null) {
            // Only jump to a page on first creation
            return
        }
        val loginDetails = arguments?.getParcelable<IdLoginDetails>("loginDetails")
        if (loginDetails != null) {
            if (loginDetails.email?.isNotEmpty() == true) {
                // A request already sent moves to index 2 and otherwise to index 1; a null or
                // empty email stays on the first page.
                val indexForLogin = if (loginDetails.loginRequestSent) 2 else 1
                (findCachedView(R.id.flowPager) as FlowPager).currentItem = indexForLogin
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved state wins over arguments; when neither holds details, the default IdLoginDetails
        // stays.
        val savedState = savedInstanceState ?: arguments
        loginDetails = savedState?.getParcelable("loginDetails") ?: loginDetails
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
        // Clearing the cache stops views from a destroyed layout being returned after the view is
        // recreated.
        `_$_findViewCache`?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        onContentReset()
    }
}
