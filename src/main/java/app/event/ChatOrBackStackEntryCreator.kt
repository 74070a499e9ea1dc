/*
 * One Parcelable creator serves two types, chosen by kind: kind 0 rebuilds a Chat presentation
 * from one string, and any other kind rebuilds a back-stack entry from an int flag.
 */
package app.event

import android.os.Parcel
import android.os.Parcelable
import com.sellerex.id.PresentationInfo
import tutorial.TutorialFragment

internal class ChatOrBackStackEntryCreator(val kind: Int): Parcelable.Creator<Any> {
    override fun createFromParcel(parcel: Parcel): Any {
        when (kind) {
            // The !! throws NullPointerException if a null string was written; in the other branch
            // any nonzero int reads as true.
            0      -> return PresentationInfo.Chat(parcel.readString()!!)
            else   -> return TutorialFragment.BackStackEntry(parcel.readInt() != 0)
        }
    }

    override fun newArray(size: Int): Array<out Any?> {
        return when (kind) {
            0      -> arrayOfNulls<PresentationInfo.Chat>(size)
            else   -> arrayOfNulls<TutorialFragment.BackStackEntry>(size)
        }
    }
}
