/*
 * Rebuilds a DeactivateElsaToFlowFragment.BackStackEntry from a parcel by reading its one
 * IdDeactivateElsaToDetails value with that class's loader, and creates arrays of nullable
 * entries.
 */
package elsato.ui

import android.os.Parcel
import android.os.Parcelable
import com.sellerex.id.IdDeactivateElsaToDetails
import elsato.ui.DeactivateElsaToFlowFragment

class BackStackEntryCreator : Parcelable.Creator<DeactivateElsaToFlowFragment.BackStackEntry> {
    override fun createFromParcel(source: Parcel) =
        DeactivateElsaToFlowFragment.BackStackEntry(
            source.readParcelable<IdDeactivateElsaToDetails>(
                IdDeactivateElsaToDetails::class.java.classLoader
            )
        )

    override fun newArray(size: Int) = arrayOfNulls<DeactivateElsaToFlowFragment.BackStackEntry>(size)
}
