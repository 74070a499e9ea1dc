/*
 * Runs the three-page flow that deactivates account protection: intro, email PIN entry and the
 * deactivation page. The back stack entry passes the details to this fragment as the details
 * argument. onCreate reads them back, preferring saved state, and fails when they are absent. On
 * first creation, onActivityCreated moves the FlowPager to the page that matches those details,
 * and onSaveInstanceState keeps them for recreation. Views are found through a cache that
 * onContentReset empties.
 */
package elsato.ui

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import com.sellerex.id.IdDeactivateElsaToDetails
import app.ui2.FlowFragment
import com.sellerex.id.ui.MainActivity
import com.sellerex.id.util.KParcelable
import elsato.ui.BackStackEntryCreator
import app.ui2.FlowHeadFragment
import app.ui2.ScrollToolbarFragment
import android.view.View
import androidx.viewpager.widget.FlowPager
import app.ui2.BaseFocusableFragment
import com.sellerex.id.R
import java.util.HashMap
import java.util.regex.Pattern

class DeactivateElsaToFlowFragment : FlowFragment() {
    data class BackStackEntry(val details: IdDeactivateElsaToDetails?) : FlowFragment.BackStackEntry(), KParcelable {

        override val backEnabled = true

        override val isRoot = false

        override val fragmentClass: Class<out ScrollToolbarFragment> = DeactivateElsaToFlowFragment::class.java

        override fun getFragment(mainActivity: MainActivity): ScrollToolbarFragment {
            val fragment = super.getFragment(mainActivity)
            val args = fragment.arguments ?: Bundle()
            args.putParcelable("details", details)
            fragment.arguments = args
            return fragment
        }

        override fun getTargetFragment(mainActivity: MainActivity): ScrollToolbarFragment {
            // Only two step keys are given, and the third position is null.
            return FlowHeadFragment.newInstance(
                "disable_account_protection_progress_step_1",
                "disable_account_protection_progress_step_2",
                null,
                true
            )
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeParcelable(details, flags)
        }

        override fun describeContents() = 0

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<BackStackEntry> = BackStackEntryCreator()
        }
    }

    companion object {
        private val patternInstance = Pattern.compile(
            "\\b\\d{6}\\b"
        )
    }

    var details: IdDeactivateElsaToDetails? = null

    private var pageViewCache: HashMap<Int, View>? = null

    private val pageProviders: Array<() -> BaseFocusableFragment> = arrayOf(
        { IntroPageFragment() },
        { EnterEmailPinFragment() },
        { DeactivateElsaToFragment() }
    )

    override fun findCachedView(viewId: Int): View? {
        // The cache is created on first use. Only views that are found get stored, so a missing id
        // is searched again next time, and the result is null while the fragment has no view.
        val instance = pageViewCache ?: HashMap<Int, View>().also { pageViewCache = it }
        return instance[viewId]
            ?: view?.findViewById<View>(viewId)?.also {
                instance[viewId] = it
            }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (savedInstanceState != null) {
            // On recreation this returns early, so the start page is chosen only the first time
            // the fragment is created.
            return
        }
        // Starts the flow at the page matching the details already present
        (arguments?.getParcelable<Parcelable>("details") as? IdDeactivateElsaToDetails)?.let { detailsVal ->
            (findCachedView(R.id.flowPager) as FlowPager).setCurrentItem(
                when {
                    // The PIN token is checked first, so details that have both a token and a PIN
                    // state open on page 2.
                    detailsVal.emailAuthenticationToken != null -> {
                        2
                    }
                    // For example, details with emailState set and no token open page 1, and with
                    // neither set the flow starts at page 0.
                    detailsVal.emailState != null -> {
                        1
                    }
                    else -> {
                        0
                    }
                }
            )
        }
    }

    /**
     * The same array is returned on every call, and each lambda builds a new page fragment when
     * invoked.
     */
    override fun createPageProviders(): Array<() -> BaseFocusableFragment> = pageProviders

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // After recreation the saved copy is used instead of the arguments; when neither holds
        // details, creation throws IllegalArgumentException.
        details =
            (savedInstanceState ?: arguments)?.getParcelable<IdDeactivateElsaToDetails>("details")
                ?: throw IllegalArgumentException("Missing enable account protection details")
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Saving details here is what lets onCreate find them after the fragment is recreated.
        outState.putParcelable("details", details)
        super.onSaveInstanceState(outState)
    }

    override fun onContentReset() {
        pageViewCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        onContentReset()
    }
}
