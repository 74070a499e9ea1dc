package com.sellerex.id

import android.os.Parcel
import app.api.ParcelCreator

object `PresentationInfo$ProfileSelector` : PresentationInfo() {
    @JvmField var route = "profile-selector"

    override fun writeToParcel(dest: Parcel, flags: Int) {
    }

    @JvmField val CREATOR = ParcelCreator(1)
}
