/*
 * Base interface for the app's parcelables that supplies describeContents.
 */
package com.sellerex.id.util

import android.os.Parcel
import android.os.Parcelable

/**
 * Parcelable for Kotlin classes: describeContents is 0 unless a class says otherwise, and each
 * class writes its own fields (its CREATOR reads them back in the same order).
 */
interface KParcelable : Parcelable {

    /**
     * 0 means the parcel holds no file descriptors.
     */
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int)
}
