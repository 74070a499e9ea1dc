/*
 * Parcel creator that ignores the parcel and always returns the shared PresentationInfo.Login
 * object; newArray gives an all-null array.
 */
package app.event

import android.os.Parcel
import android.os.Parcelable
import com.sellerex.id.PresentationInfo

internal class LoginInfoCreator : Parcelable.Creator<PresentationInfo.Login> {
    override fun newArray(size: Int): Array<PresentationInfo.Login?> {
        return arrayOfNulls(size)
    }

    override fun createFromParcel(source: Parcel): PresentationInfo.Login {
        return PresentationInfo.Login
    }
}
