/*
 * Runs the registration flow as a pager of four page providers. Its back-stack entry can carry a
 * pending registration, whose email and marketing choice it copies into the fragment arguments.
 * onCreate reads those values back, preferring saved state over arguments, and onSaveInstanceState
 * writes them out again. On first creation only, a non-empty email in the arguments moves the
 * pager straight to the third page. leaveRegistration clears the pending registration and then
 * either opens the profile or goes back, depending on whether an account is logged in.
 */
package app.register

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import com.sellerex.id.IdPendingRegistration
import app.ui2.ScrollToolbarFragment
import app.ui2.FlowFragment
import com.sellerex.id.ui.MainActivity
import app.ui2.FlowHeadFragment
import androidx.viewpager.widget.FlowPager
import app.event.ProviderFactory
import app.ui2.BaseFocusableFragment
import com.sellerex.id.R
import com.sellerex.id.SupercellId
import app.ui2.mainActivity

class RegisterFlowFragment : FlowFragment() {
    
    data class BackStackEntry(private val pendingRegistration: IdPendingRegistration? = null) : FlowFragment.BackStackEntry() {
        
        override val fragmentClass = RegisterFlowFragment::class.java

        override val backEnabled: Boolean
            get() = false
        
        override fun getFragment(mainActivity: MainActivity): ScrollToolbarFragment {
            val f = super.getFragment(mainActivity)
            // With no pending registration the arguments stay untouched, so onCreate later sees a
            // null email and false.
            pendingRegistration?.let { pr ->
                f.arguments = (f.arguments ?: Bundle()).apply {
                    putString("email", pr.email)
                    putBoolean("acceptMarketing", pr.acceptMarketing)
                }
            }
            return f
        }

        // Head shows the three registration progress steps
        override fun getTargetFragment(mainActivity: MainActivity): ScrollToolbarFragment =
            FlowHeadFragment.newInstance(
                "register_progress_step_1",
                "register_progress_step_2",
                "register_progress_step_3",
                true
            )

        override fun isTargetVisible(mainActivity: MainActivity) = true

        override fun describeContents() = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // The only value written, and it may be null; createFromParcel must read exactly this
            // one parcelable back.
            parcel?.writeParcelable(pendingRegistration, flags)
        }

        companion object CREATOR : Parcelable.Creator<BackStackEntry> {
            /**
             * A null parcelable gives an entry without a pending registration, which is the same
             * as the default constructor.
             */
            override fun createFromParcel(parcel: Parcel) =
                BackStackEntry(parcel.readParcelable<IdPendingRegistration>(IdPendingRegistration::class.java.classLoader))

            override fun newArray(size: Int) = arrayOfNulls<BackStackEntry>(size)
        }
    }

    internal var email: String? = null
    internal var acceptMarketing: Boolean = false

    /**
     * List order fixes the page indices: 0 is IntroPageFactory, 1 AuthenticationPageFactory, 2
     * FragmentFactory.secondFactory and 3 FragmentFactory.firstFactory. onActivityCreated depends
     * on index 2.
     */
    private val pageProviders: Array<() -> BaseFocusableFragment> = listOf(
        IntroPageFactory,
            AuthenticationPageFactory,
            FragmentFactory.secondFactory,
            FragmentFactory.firstFactory
    ).toTypedArray()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // When saved state exists it is used on its own, so if it lacks the key the email is null
        // even if the arguments hold one.
        email = (savedInstanceState ?: arguments)?.getString(KEY_EMAIL)
        // getBoolean already returns false for a missing key; the elvis operator only applies when
        // both bundles are null.
        acceptMarketing = (savedInstanceState ?: arguments)?.getBoolean(KEY_ACCEPT_MARKETING) ?: false
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Skipped on restore, so a recreated fragment does not jump the pager again. It reads the
        // arguments rather than the email field.
        if (savedInstanceState == null) {
            val email = arguments?.getString(KEY_EMAIL)
            if (!email.isNullOrEmpty()) {
                requireView().findViewById<FlowPager>(R.id.flowPager).apply {
                    // For example, an email of "a@b" selects index 2, the secondFactory page,
                    // which skips the intro and authentication pages.
                    currentItem = 2
                }
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // A null email writes no key, so restoring yields null again.
        email?.let { outState.putString(KEY_EMAIL, it) }
        outState.putBoolean(KEY_ACCEPT_MARKETING, acceptMarketing)

        super.onSaveInstanceState(outState)
    }

    override fun onContentReset() {

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Runs after the view is destroyed; the body here is empty.
        onContentReset()
    }

    /** Leaves the register flow (cancel, or OK on the done page). */
    fun finish() = leaveRegistration()

    override fun createPageProviders(): Array<() -> BaseFocusableFragment> {
        return pageProviders
    }

    companion object {
        private const val KEY_EMAIL = "email"
        private const val KEY_ACCEPT_MARKETING = "acceptMarketing"
    }
}

/**
 * Leaves a register flow: the pending registration is dropped; with an account now logged in the
 * panel shows its profile, else it goes back.
 */
internal fun FlowFragment.leaveRegistration() {
    SupercellId.clearPendingRegistration()
    // The pending registration is cleared even when no activity is attached, in which case nothing
    // else happens.
    val activity = mainActivity ?: return
    if (SupercellId.sharedServices.currentAccount != null) {
        SupercellId.enterProfileState(activity)
    } else {
        activity.handleBackPress()
    }
}
