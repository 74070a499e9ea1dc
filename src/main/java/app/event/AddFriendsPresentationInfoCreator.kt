/*
 * Parcelable creator for the AddFriends presentation info: it reads nothing from the parcel and
 * returns the AddFriends object itself.
 */
package app.event

import android.os.Parcel
import android.os.Parcelable
import com.sellerex.id.PresentationInfo

internal class AddFriendsPresentationInfoCreator : Parcelable.Creator<PresentationInfo.AddFriends> {
    override fun createFromParcel(source: Parcel): PresentationInfo.AddFriends {
        return PresentationInfo.AddFriends
    }

    override fun newArray(size: Int): Array<PresentationInfo.AddFriends?> {
        return arrayOfNulls(size)
    }
}
