/*
 * Rebuilds an AuthenticationFragment.BackStackEntry from a Parcel and allocates arrays of entries,
 * as Android's Parcelable machinery requires.
 */
package app.authentication

import android.os.Parcel
import android.os.Parcelable
import app.authentication.AuthenticationFragment.BackStackEntry

class AuthenticationEntryCreator : Parcelable.Creator<BackStackEntry> {

    override fun createFromParcel(source: Parcel): BackStackEntry {
        // One byte carries the back-button flag: any nonzero byte reads as true, so 1 gives true
        // and 0 gives false.
        return BackStackEntry(source.readByte() != 0.toByte())
    }

    override fun newArray(size: Int): Array<out BackStackEntry?> {
        return arrayOfNulls(size)
    }
}
