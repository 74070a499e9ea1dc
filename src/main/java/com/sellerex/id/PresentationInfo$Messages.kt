package com.sellerex.id

import android.os.Parcel
import app.event.MessagesInfoCreator

object `PresentationInfo$Messages` : PresentationInfo() {
    override fun writeToParcel(dest: Parcel, flags: Int) {
    }

    @JvmField val CREATOR = MessagesInfoCreator()
}
