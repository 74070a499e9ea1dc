/*
 * Defines the back-stack entry that opens the young-player login screen inside a flow and lets it
 * survive a parcel round trip. The entry supplies the fragment class and a progress header with
 * three steps, and hands the login details to the fragment through its arguments. writeToParcel
 * and CREATOR must agree on the field order. equals and hashCode use the same two fields, so equal
 * entries hash alike.
 */
package com.sellerex.id.ui.dorbevel.login

import android.os.Bundle
import android.os.Parcelable
import android.os.Parcel
import com.sellerex.id.IdLoginDetails
import app.ui2.FlowFragment
import com.sellerex.id.ui.MainActivity
import com.sellerex.id.util.KParcelable
import app.ui2.ScrollToolbarFragment
import login.ui.DorbeVelLoginFragment
import app.ui2.FlowHeadFragment

class DorbeVelLoginFlowFragment {
    /**
     * Back-stack entry for the young-player login step. It is parcelled as loginDetails, then
     * forcedLogin.
     */
    class BackStackEntry(
            val loginDetails: IdLoginDetails?,
            val forcedLogin: Boolean
    ) : FlowFragment.BackStackEntry(),
        KParcelable {

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<BackStackEntry> = object : Parcelable.Creator<BackStackEntry> {
                // readInt() != 0 turns the stored 1 or 0 back into forcedLogin; the details are
                // read with IdLoginDetails's class loader and may come back null.
                override fun createFromParcel(parcel: Parcel) = BackStackEntry(parcel.readParcelable<IdLoginDetails>(IdLoginDetails::class.java.classLoader), parcel.readInt() != 0)

                override fun newArray(size: Int) = arrayOfNulls<BackStackEntry>(size)
            }
        }

        /**
         * Takes the fragment the base class returns and only adds to its arguments.
         */
        override fun getFragment(mainActivity: MainActivity): ScrollToolbarFragment {
            return super.getFragment(mainActivity).apply {
                // Any arguments the base fragment already has are kept. loginDetails is stored under
                // "loginDetails" even when it is null.
                arguments = (arguments ?: Bundle()).apply {
                    putParcelable("loginDetails", loginDetails)
                }
            }
        }

        /**
         * The target is a progress dialog host built from three step keys in the order given.
         */
        override fun getTargetFragment(mainActivity: MainActivity): ScrollToolbarFragment =
                FlowHeadFragment.newInstance(
                        "log_in_progress_step_1",
                        "log_in_progress_step_2",
                        "log_in_progress_step_3",
                        true
                )

        override fun describeContents(): Int = 0

        /**
         * Write order is loginDetails, then forcedLogin as an int (1 or 0). Reading the parcel back
         * must use the same order.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeParcelable(this.loginDetails, flags)
            dest.writeInt(if (this.forcedLogin) 1 else 0)
        }

        /**
         * Back navigation is allowed, and the entry never counts as the root of the stack.
         */
        override val backEnabled = true

        override val isRoot get() = false

        override val fragmentClass: Class<out ScrollToolbarFragment> = DorbeVelLoginFragment::class.java

        override fun toString(): String =
                "BackStackEntry(loginDetails=$loginDetails, forcedLogin=$forcedLogin)"

        /**
         * forcedLogin takes part in equality, so the same details with a different flag make
         * different entries.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            return other is BackStackEntry &&
                    loginDetails == other.loginDetails &&
                    forcedLogin == other.forcedLogin
        }

        /**
         * With null details and forcedLogin true, the hash is 0 * 31 + 1 = 1.
         */
        override fun hashCode(): Int =
                (loginDetails?.hashCode() ?: 0) * 31 + (if (forcedLogin) 1 else 0)
    }
}
