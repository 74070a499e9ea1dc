/*
 * Represents the four states of the own profile image and flattens them to a parcel as a variant
 * tag followed by that variant's strings. The tag comes from the runtime class name, so
 * MyProfileImageCreator has to match on those same names, and renaming a variant class changes
 * what is written.
 */
package com.sellerex.id.model

import android.os.Parcel
import android.os.Parcelable
import app.account.MyProfileImageCreator
import com.sellerex.id.util.KParcelable

/**
 * The own profile's image: none, a built-in avatar (its spec string), an uploaded image, or an
 * uploaded image still under review.
 */
sealed class MyProfileImage : KParcelable {

    object Empty : MyProfileImage()

    data class Avatar(val avatar: String) : MyProfileImage()

    data class Image(val url: String, val imageId: String) : MyProfileImage()

    data class UnderReviewImage(val url: String, val imageId: String) : MyProfileImage()

    /**
     * The simple class name first, then the strings of the variant, as MyProfileImageCreator
     * reads them.
     */
    final override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(javaClass.simpleName)
        when (this) {
            // Empty writes only its tag.
            Empty -> Unit
            is Avatar -> dest.writeString(avatar)
            is Image -> {
                dest.writeString(url)
                dest.writeString(imageId)
            }
            is UnderReviewImage -> {
                dest.writeString(url)
                dest.writeString(imageId)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MyProfileImage> = MyProfileImageCreator()
    }
}
