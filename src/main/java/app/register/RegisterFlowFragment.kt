package app.register

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable

import com.sellerex.id.IdPendingRegistration
import com.sellerex.id.ui.BaseFragment
import com.sellerex.id.ui.FlowFragment
import com.sellerex.id.ui.MainActivity

import app.register.RegisterFragment

import app.ui2.FlowHeadFragment

class RegisterFlowFragment {
    
    data class BackStackEntry(private val pendingRegistration: IdPendingRegistration? = null) : FlowFragment.BackStackEntry() {
        
        override val fragmentClass = RegisterFragment::class.java

        override val backEnabled: Boolean
            get() = false
        
        override fun getFragment(mainActivity: MainActivity): BaseFragment {
            val f = super.getFragment(mainActivity)
            // Arguments are added only when a pending registration exists; any arguments set by
            // the base class are kept and extended, not replaced.
            pendingRegistration?.let { pr ->
                f.arguments = (f.arguments ?: Bundle()).apply {
                    putString("email", pr.email)
                    putBoolean("acceptMarketing", pr.acceptMarketing)
                }
            }
            return f
        }

        // Head shows the three registration progress steps
        override fun getTargetFragment(mainActivity: MainActivity): BaseFragment =
            FlowHeadFragment.newInstance(
                "register_progress_step_1",
                "register_progress_step_2",
                "register_progress_step_3",
                true
            )

        override fun isTargetVisible(mainActivity: MainActivity) = true

        override fun describeContents() = 0

        override fun writeToParcel(parcel: Parcel?, flags: Int) {
            // The only value written, and it may be null; createFromParcel must read exactly this
            // one parcelable back. A null parcel writes nothing.
            parcel?.writeParcelable(pendingRegistration, flags)
        }

        companion object CREATOR : Parcelable.Creator<BackStackEntry> {
            /**
             * IdPendingRegistration's class loader is passed so the nested value can be rebuilt; a
             * null written value comes back as null.
             */
            override fun createFromParcel(parcel: Parcel) =
                BackStackEntry(parcel.readParcelable<IdPendingRegistration>(IdPendingRegistration::class.java.classLoader))

            override fun newArray(size: Int) = arrayOfNulls<BackStackEntry>(size)
        }
    }
}
