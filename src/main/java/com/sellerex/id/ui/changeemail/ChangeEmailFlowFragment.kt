/*
 * Describes the change-email flow as a back stack entry that opens ChangeEmailPagerFragment with
 * the flow details and a three-step progress head; those details are also the entry's only
 * parceled state.
 */
package com.sellerex.id.ui.changeemail

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import com.sellerex.id.IdChangeEmailDetails
import app.ui2.FlowFragment
import com.sellerex.id.ui.MainActivity
import com.sellerex.id.util.KParcelable
import app.changeemail.ChangeEmailBackStackEntryCreator
import app.changeemail.ChangeEmailPagerFragment
import app.ui2.FlowHeadFragment
import app.ui2.ScrollToolbarFragment

class ChangeEmailFlowFragment {
    data class BackStackEntry(val changeEmailDetails: IdChangeEmailDetails?) : FlowFragment.BackStackEntry(), KParcelable {

        override val backEnabled = true

        override val isRoot = false

        override val fragmentClass: Class<out ScrollToolbarFragment> = ChangeEmailPagerFragment::class.java

        /**
         * Keeps any arguments the superclass already set and adds the details under the key
         * changeEmailDetails, creating a Bundle when there is none; null details are stored as
         * null.
         */
        override fun getFragment(mainActivity: MainActivity): ScrollToolbarFragment {
            val fragment = super.getFragment(mainActivity)
            val args = fragment.arguments ?: Bundle()
            args.putParcelable("changeEmailDetails", changeEmailDetails)
            fragment.arguments = args
            return fragment
        }

        override fun getTargetFragment(mainActivity: MainActivity): ScrollToolbarFragment {
            return FlowHeadFragment.newInstance(
                "change_email_progress_step_1",
                "change_email_progress_step_2",
                "change_email_progress_step_3",
                true
            )
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // writeParcelable also accepts null, so an entry without details can still be
            // parceled.
            dest.writeParcelable(changeEmailDetails, flags)
        }

        override fun describeContents() = 0

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<BackStackEntry> = ChangeEmailBackStackEntryCreator()
        }
    }
}
