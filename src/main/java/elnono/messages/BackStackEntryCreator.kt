/*
 * Parcelable creator that rebuilds a ChatFragment.BackStackEntry from one string read from the
 * parcel.
 */
package elnono.messages

import android.os.Parcel
import android.os.Parcelable
import com.sellerex.id.ui.elnono.ChatFragment

internal class BackStackEntryCreator : Parcelable.Creator<ChatFragment.BackStackEntry> {

    override fun createFromParcel(source: Parcel): ChatFragment.BackStackEntry {
        // A null string in the parcel makes the !! throw.
        return ChatFragment.BackStackEntry(source.readString()!!)
    }

    override fun newArray(size: Int): Array<ChatFragment.BackStackEntry?> {
        return arrayOfNulls(size)
    }

}
