/*
 * Parcel creator that reads nothing from the parcel and always returns the shared
 * PresentationInfo.Connect object; newArray gives an all-null array.
 */
package app.event

import android.os.Parcel
import android.os.Parcelable
import com.sellerex.id.PresentationInfo

internal class ConnectInfoCreator : Parcelable.Creator<PresentationInfo.Connect> {
    override fun newArray(size: Int): Array<PresentationInfo.Connect?> {
        return arrayOfNulls(size)
    }

    override fun createFromParcel(source: Parcel): PresentationInfo.Connect {
        return PresentationInfo.Connect
    }
}
