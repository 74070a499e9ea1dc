package login

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import com.sellerex.id.IdLoginDetails
import com.sellerex.id.ui.FlowFragment
import com.sellerex.id.ui.MainActivity
import com.sellerex.id.util.KParcelable
import dialogs.DialogFragmentHost
import login.BackStackEntryCreator
import login.LoginFragment
import app.ui2.BaseFragment

class LoginFlowFragment {
    data class BackStackEntry(val loginDetails: IdLoginDetails?, val forcedLogin: Boolean): FlowFragment.BackStackEntry(), KParcelable {
        override fun getFragment(mainActivity: MainActivity): BaseFragment {
            val fragment = super.getFragment(mainActivity)
            // Keeps any arguments the superclass already set and creates a Bundle only when there
            // are none.
            val args = fragment.arguments ?: Bundle()
            // loginDetails may be null and is stored under that key as is.
            args.putParcelable("loginDetails", loginDetails)
            fragment.arguments = args
            return fragment
        }

        /**
         * The three progress step keys are passed in order, followed by true.
         */
        override fun getTargetFragment(mainActivity: MainActivity) =
                DialogFragmentHost.newProgressHead("log_in_progress_step_1", "log_in_progress_step_2", "log_in_progress_step_3", true)

        override fun isRetained(mainActivity: MainActivity) = true

        override fun getFragmentClass() = LoginFragment::class.java

        override fun isRoot() = false

        /**
         * Writes loginDetails first, then forcedLogin as 1 or 0; CREATOR must read them in that
         * order.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeParcelable(loginDetails, flags)
            dest.writeInt(if (forcedLogin) 1 else 0)
        }

        override fun describeContents() = 0

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<BackStackEntry> = BackStackEntryCreator(0)
        }
    }
}
