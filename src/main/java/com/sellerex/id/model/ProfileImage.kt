/*
 * Represents a profile picture as an avatar name, an image URL or nothing. It exposes a single
 * imageUrl string and writes itself to a parcel under a class-name tag.
 */
package com.sellerex.id.model

import android.os.Parcel
import android.os.Parcelable
import app.account.ProfileImageCreator
import com.sellerex.id.util.KParcelable

sealed class ProfileImage : KParcelable {

    data class Avatar(val avatarImage: String) : ProfileImage()

    data class Image(val url: String) : ProfileImage()

    object Empty : ProfileImage()

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<ProfileImage> = ProfileImageCreator()

        /** The image a websocket message names (see [app.account.ProfileImages.fromIdImage]). */
        @JvmStatic
        fun fromIdImage(image: com.sellerex.websocket.proxy.protocol.common.IdImage): ProfileImage =
            app.account.ProfileImages.fromIdImage(image)
    }

    val imageUrl
        get() = when (this) {
            Empty -> ""
            is Avatar -> avatarImage
            is Image -> url
        }

    final override fun describeContents() = 0

    final override fun writeToParcel(dest: Parcel, flags: Int) {
        // The simple class name (Avatar, Image or Empty) goes first so a reader can pick the
        // variant; Empty writes only that tag.
        dest.writeString(javaClass.simpleName)
        when (this) {
            Empty -> Unit
            is Avatar -> dest.writeString(avatarImage)
            is Image -> dest.writeString(url)
        }
    }
}
