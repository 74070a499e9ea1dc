/*
 * Parcel creator that ignores the parcel and always returns the shared PresentationInfo.Messages
 * object; newArray gives an all-null array.
 */
package app.event

import android.os.Parcel
import android.os.Parcelable
import com.sellerex.id.PresentationInfo

internal class MessagesInfoCreator : Parcelable.Creator<PresentationInfo.Messages> {
    override fun newArray(size: Int): Array<PresentationInfo.Messages?> {
        return arrayOfNulls(size)
    }

    override fun createFromParcel(source: Parcel): PresentationInfo.Messages {
        return PresentationInfo.Messages
    }
}
