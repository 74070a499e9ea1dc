package elsato.ui

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import com.sellerex.id.IdDeactivateElsaToDetails
import com.sellerex.id.ui.FlowFragment
import com.sellerex.id.ui.MainActivity
import com.sellerex.id.util.KParcelable
import elsato.ui.BackStackEntryCreator
import deactivateprotection.DeactivateElsaToPagerFragment
import progress.ProgressFragments
import app.ui2.ScrollToolbarFragment

class DeactivateElsaToFlowFragment {
    data class BackStackEntry(val details: IdDeactivateElsaToDetails?) : FlowFragment.BackStackEntry(), KParcelable {

        override fun isBackAllowed(mainActivity: MainActivity) = true

        override val isRoot = false

        override val fragmentClass: Class<out ScrollToolbarFragment> = DeactivateElsaToPagerFragment::class.java

        /**
         * Reuses the arguments the base fragment set, if any, and adds the details under
         * "details", even when they are null.
         */
        override fun getFragment(mainActivity: MainActivity): ScrollToolbarFragment {
            val fragment = super.getFragment(mainActivity)
            val args = fragment.arguments ?: Bundle()
            args.putParcelable("details", details)
            fragment.arguments = args
            return fragment
        }

        /**
         * The third label is null, so this progress header has two steps, unlike the three-step
         * enable flow.
         */
        override fun getTargetFragment(mainActivity: MainActivity): ScrollToolbarFragment {
            return ProgressFragments.create(
                "disable_account_protection_progress_step_1",
                "disable_account_protection_progress_step_2",
                null,
                true
            )
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Only the nullable details are parceled; writeParcelable writes a null marker when
            // they are missing.
            dest.writeParcelable(details, flags)
        }

        override fun describeContents() = 0

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<BackStackEntry> = BackStackEntryCreator()
        }
    }
}
