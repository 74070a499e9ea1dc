package com.sellerex.id

import android.os.Parcel
import app.event.InviteOrProtectionCreator

class `PresentationInfo$InviteToPlay` internal constructor(val type: String, val payload: String) : PresentationInfo() {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(type)
        dest.writeString(payload)
    }

    companion object {
        @JvmField val CREATOR = InviteOrProtectionCreator(0)
    }
}
