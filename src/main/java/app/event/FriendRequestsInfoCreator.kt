/*
 * Parcel creator that reads nothing from the parcel and always returns the shared
 * PresentationInfo.FriendRequests object; newArray gives an all-null array.
 */
package app.event

import android.os.Parcel
import android.os.Parcelable
import com.sellerex.id.PresentationInfo

internal class FriendRequestsInfoCreator : Parcelable.Creator<PresentationInfo.FriendRequests> {
    override fun newArray(size: Int): Array<PresentationInfo.FriendRequests?> {
        return arrayOfNulls(size)
    }

    override fun createFromParcel(source: Parcel): PresentationInfo.FriendRequests {
        return PresentationInfo.FriendRequests
    }
}
