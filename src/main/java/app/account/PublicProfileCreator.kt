/*
 * Parcelable creator that rebuilds PresentationInfo.PublicProfile from the parcel by reading a
 * string, an account, a string, an image and a string.
 */
package app.account

import android.os.Parcel
import android.os.Parcelable
import com.sellerex.id.PresentationInfo
import com.sellerex.id.model.ProfileImage

/**
 * Reads PresentationInfo.PublicProfile in the order its writeToParcel writes it. A missing image
 * becomes ProfileImage.Empty, because the image field cannot be null.
 */
class PublicProfileCreator : Parcelable.Creator<PresentationInfo.PublicProfile> {
    /**
     * Changing the order or number of reads here without changing the writer shifts every later
     * field to the wrong value.
     */
    override fun createFromParcel(source: Parcel): PresentationInfo.PublicProfile =
        PresentationInfo.PublicProfile(
            source.readString(),
            source.readAccount(),
            source.readString(),
            source.readParcelable<ProfileImage>(ProfileImage::class.java.classLoader) ?: ProfileImage.Empty,
            source.readString()
        )

    /**
     * Gives an array of nulls of the requested size.
     */
    override fun newArray(size: Int): Array<PresentationInfo.PublicProfile?> = arrayOfNulls(size)
}
