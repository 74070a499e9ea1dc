/*
 * Parcel creator that reads nothing from the parcel and always returns the shared
 * PresentationInfo.IngameFriends object; newArray gives an all-null array.
 */
package app.event

import android.os.Parcel
import android.os.Parcelable
import com.sellerex.id.PresentationInfo

internal class IngameFriendsInfoCreator : Parcelable.Creator<PresentationInfo.IngameFriends> {
    override fun newArray(size: Int): Array<PresentationInfo.IngameFriends?> {
        return arrayOfNulls(size)
    }

    override fun createFromParcel(source: Parcel): PresentationInfo.IngameFriends {
        return PresentationInfo.IngameFriends
    }
}
