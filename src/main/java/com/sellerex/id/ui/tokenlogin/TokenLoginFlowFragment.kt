/*
 * Holds the back-stack entry that starts token login. The entry carries an optional email, a token
 * and a bound flag, shows TokenLoginFragment with a HeadNotLoggedInFragment head that is always
 * visible, and disables back. Its three fields go into the parcel in a fixed order, and CREATOR
 * reads them back in that same order.
 */
package com.sellerex.id.ui.tokenlogin

import android.os.Parcel
import android.os.Parcelable

import androidx.fragment.app.Fragment

import app.ui2.BaseFragment
import app.ui2.ScrollToolbarFragment
import app.ui2.FlowFragment
import com.sellerex.id.ui.MainActivity
import com.sellerex.id.util.KParcelable

import app.ui2.HeadNotLoggedInFragment

import app.login.TokenLoginFragment

class TokenLoginFlowFragment {
    
    data class BackStackEntry(
        val email: String?,
        val scidToken: String,
        val bound: Boolean
    ) : FlowFragment.BackStackEntry(), KParcelable {
        
        override val fragmentClass = TokenLoginFragment::class.java

        override val backEnabled: Boolean
            get() = false

        override fun getTargetClass(mainActivity: MainActivity) = HeadNotLoggedInFragment::class.java
        
        /**
         * Instantiates the head by class name and casts it to BaseFragment, so the returned
         * fragment matches the class given by getTargetClass.
         */
        override fun getTargetFragment(mainActivity: MainActivity): ScrollToolbarFragment =
            Fragment.instantiate(mainActivity, HeadNotLoggedInFragment::class.java.name) as BaseFragment

        override fun isTargetVisible(mainActivity: MainActivity) = true

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // The write order is email, token, then bound as 1 or 0; createFromParcel reads in
            // this exact order.
            dest.writeString(email)
            dest.writeString(scidToken)
            dest.writeInt(if (bound) 1 else 0)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<BackStackEntry> = object : Parcelable.Creator<BackStackEntry> {
                override fun createFromParcel(parcel: Parcel) =
                    BackStackEntry(parcel.readString(), parcel.readString() ?: "", parcel.readInt() != 0)

                override fun newArray(size: Int) = arrayOfNulls<BackStackEntry>(size)
            }
        }
    }

}
