package com.sellerex.id

import android.os.Parcel
import app.event.LoginInfoCreator

object `PresentationInfo$Login` : PresentationInfo() {
    @JvmField var route = "login"

    override fun writeToParcel(dest: Parcel, flags: Int) {
    }

    @JvmField val CREATOR = LoginInfoCreator()
}
