package app.account

import android.os.Parcel
import android.os.Parcelable
import com.sellerex.id.model.IdInfo
import com.sellerex.id.model.IdSystem

/**
 * Parcelable creator for [IdInfo] (type 0) and for the back stack entries
 * of the account protection flow (any other type).
 */
class ParcelableCreator(private val type: Int) : Parcelable.Creator<Any> {

    /**
     * Fields are read in the order they were written. Type 0 fails if either list is null. Other
     * types load the parcelable with the class loader of IdEnableElsaToDetails.
     */
    override fun createFromParcel(source: Parcel): Any = source.run {
        when (type) {
            0 -> IdInfo(
                    createTypedArrayList(IdSystem.CREATOR)!!,
                    createStringArrayList()!!
            )
            else -> com.sellerex.id.ui.enableaccountprotection.EnableElsaToFlowFragment.BackStackEntry(
                    readParcelable(com.sellerex.id.IdEnableElsaToDetails::class.java.classLoader))
        }
    }

    /**
     * The cast succeeds at runtime because JVM arrays of reference types are covariant.
     */
    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<Any?> {
        return when (type) {
            0 -> arrayOfNulls<IdInfo>(size)
            else -> arrayOfNulls<com.sellerex.id.ui.enableaccountprotection.EnableElsaToFlowFragment.BackStackEntry>(size)
        } as Array<Any?>
    }
}
