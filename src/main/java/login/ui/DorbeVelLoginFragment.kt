/*
 * Hosts the login flow's pages in a pager and holds the state they share: login details, PIN, the
 * bound flag and the connected system, which pages read through their parent fragment. Details,
 * PIN and bound flag are saved with instance state and read back in onCreate, with arguments as
 * the fallback for details. On a fresh start the pager may jump past its first page, and looked-up
 * views are cached by id until the view is destroyed.
 */
package login.ui

import android.os.Bundle
import android.view.View
import androidx.viewpager.widget.FlowPager
import app.ui2.BaseFocusableFragment
import app.ui2.FlowFragment
import com.sellerex.id.IdLoginDetails
import com.sellerex.id.R
import com.sellerex.id.SupercellId
import com.sellerex.id.model.IdConnectedSystem
import login.ControllerFactory
import login.WidgetFactory

class DorbeVelLoginFragment : FlowFragment() {

    var loginDetails = IdLoginDetails(null, true, false)
    var pin: String? = null
    var bound = false
    /**
     * Java sees setIsBound; isBound and bound share one flag.
     */
    @set:JvmName("setIsBound")
    var isBound: Boolean
        get() = bound
        set(value) { bound = value }
    var connectedSystem: IdConnectedSystem? = null

    val pinEnabled by lazy { !SupercellId.sharedServices.isAndroidTV }
    /**
     * Order sets page positions; onActivityCreated jumps to position 1 or 2.
     */
    private val pages: Array<() -> Any> = arrayOf(
            PinFragmentFactory,
            EmailFragmentFactory,
            LoginPageFactory,
            ControllerFactory.SECONDARY,
            WidgetFactory.SECONDARY
    )

    private var viewCache14: HashMap<Int, View?>? = null

    override fun findCachedView(id: Int): View? {
        // Ids with no view are looked up again on each call, and nothing is cached while there is
        // no view.
        val cache = viewCache14 ?: HashMap<Int, View?>().also { viewCache14 = it }
        var cached = cache[id]
        if (cached == null) {
            val root = view ?: return null
            cached = root.findViewById<View>(id)
            cache[id] = cached
        }
        return cached
    }

    override fun createPageProviders(): Array<() -> BaseFocusableFragment> = pages.map { factory -> { factory() as BaseFocusableFragment } }.toTypedArray()

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        if (savedInstanceState != null) return

        // With an email, a sent request opens position 2, otherwise 1; no email keeps the pager
        // where it was.
        arguments?.getParcelable<IdLoginDetails>("loginDetails")?.let { loginDetails ->
            if (!loginDetails.email.isNullOrEmpty())
                (findCachedView(R.id.flowPager) as FlowPager).setCurrentItem(if (loginDetails.loginRequestSent) 2 else 1)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        (savedInstanceState ?: arguments)?.getParcelable<IdLoginDetails>("loginDetails")?.let {
            loginDetails = it
        }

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
        viewCache14?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        onContentReset()
    }
}
