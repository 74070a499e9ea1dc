/*
 * Rebuilds a ProfileImage from a Parcel. The first string is the subclass's simple name. Avatar
 * and Image each read one more string, and Empty reads none.
 */
package app.account

import android.os.Parcel
import android.os.ParcelFormatException
import android.os.Parcelable
import com.sellerex.id.model.ProfileImage

class ProfileImageCreator : Parcelable.Creator<ProfileImage> {
    override fun createFromParcel(parcel: Parcel): ProfileImage {
        // An unknown or null tag throws ParcelFormatException, and a null field string throws at
        // !!.
        return when (val type = parcel.readString()) {
            ProfileImage.Empty::class.java.simpleName -> ProfileImage.Empty
            ProfileImage.Avatar::class.java.simpleName ->
                ProfileImage.Avatar(
                    avatarImage = parcel.readString()!!
                )
            ProfileImage.Image::class.java.simpleName ->
                ProfileImage.Image(
                    parcel.readString()!!
                )
            else ->
                throw ParcelFormatException("Could not create IdImage from type $type")
        }
    }

    override fun newArray(size: Int): Array<ProfileImage?> {
        return arrayOfNulls(size)
    }
}
