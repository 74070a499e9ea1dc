/*
 * Rebuilds a MyProfileImage from a Parcel for Android's Parcelable machinery. A leading string
 * names the subclass by its simple class name, and zero, one or two strings then follow as its
 * fields.
 */
package app.account

import android.os.Parcel
import android.os.ParcelFormatException
import android.os.Parcelable
import com.sellerex.id.model.MyProfileImage

class MyProfileImageCreator : Parcelable.Creator<MyProfileImage> {
    override fun createFromParcel(parcel: Parcel): MyProfileImage {
        // Strings must be read in the order they were written, so Image and UnderReviewImage take
        // their two fields in constructor order. A null field fails at !!, and an unknown or null
        // tag raises ParcelFormatException.
        return when (val type = parcel.readString()) {
            MyProfileImage.Empty::class.java.simpleName -> MyProfileImage.Empty
            MyProfileImage.Avatar::class.java.simpleName ->
                MyProfileImage.Avatar(
                    parcel.readString()!!
                )
            MyProfileImage.Image::class.java.simpleName ->
                MyProfileImage.Image(
                    parcel.readString()!!,
                    parcel.readString()!!
                )
            MyProfileImage.UnderReviewImage::class.java.simpleName ->
                MyProfileImage.UnderReviewImage(
                    parcel.readString()!!,
                    parcel.readString()!!
                )
            else ->
                throw ParcelFormatException("Could not create IdMyImage from type $type")
        }
    }

    override fun newArray(size: Int): Array<MyProfileImage?> {
        return arrayOfNulls(size)
    }
}
