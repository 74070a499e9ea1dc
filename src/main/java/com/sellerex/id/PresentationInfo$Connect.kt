package com.sellerex.id

import android.os.Parcel
import app.event.ConnectInfoCreator

object `PresentationInfo$Connect` : PresentationInfo() {
    override fun writeToParcel(dest: Parcel, flags: Int) {
    }

    @JvmField val CREATOR = ConnectInfoCreator()
}
