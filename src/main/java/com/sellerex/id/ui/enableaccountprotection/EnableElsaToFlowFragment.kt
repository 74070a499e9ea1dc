/*
 * Back stack entry for the enable account protection flow. It opens EnableProtectionFlowFragment
 * with the details in its arguments, pairs it with a three-step FlowHeadFragment head, and parcels
 * only those details.
 */
package com.sellerex.id.ui.enableaccountprotection

import app.account.ParcelableCreator
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import com.sellerex.id.IdEnableElsaToDetails
import app.ui2.FlowFragment
import com.sellerex.id.ui.MainActivity
import com.sellerex.id.util.KParcelable
import elsato.EnableProtectionFlowFragment
import app.ui2.FlowHeadFragment
import app.ui2.ScrollToolbarFragment

class EnableElsaToFlowFragment {
    data class BackStackEntry(val details: IdEnableElsaToDetails?) : FlowFragment.BackStackEntry(), KParcelable {

        override val backEnabled = true

        override val isRoot = false

        override val fragmentClass: Class<out ScrollToolbarFragment> = EnableProtectionFlowFragment::class.java

        /**
         * Existing arguments from the superclass are kept, and details goes under the key details;
         * a new Bundle is made when there are no arguments.
         */
        override fun getFragment(mainActivity: MainActivity): ScrollToolbarFragment {
            val fragment = super.getFragment(mainActivity)
            val args = fragment.arguments ?: Bundle()
            args.putParcelable("details", details)
            fragment.arguments = args
            return fragment
        }

        override fun getTargetFragment(mainActivity: MainActivity): ScrollToolbarFragment {
            return FlowHeadFragment.newInstance(
                "enable_account_protection_progress_step_1",
                "enable_account_protection_progress_step_2",
                "enable_account_protection_progress_step_3",
                true
            )
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Only details is written, and writeParcelable accepts null, so an entry without
            // details can still be parceled.
            dest.writeParcelable(details, flags)
        }

        override fun describeContents() = 0

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<*> = ParcelableCreator(1)
        }
    }
}
