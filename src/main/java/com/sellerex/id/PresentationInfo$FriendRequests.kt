package com.sellerex.id

import android.os.Parcel
import app.event.FriendRequestsInfoCreator

object `PresentationInfo$FriendRequests` : PresentationInfo() {
    @JvmField var route = "friend-requests"

    override fun writeToParcel(dest: Parcel, flags: Int) {
    }

    @JvmField val CREATOR = FriendRequestsInfoCreator()
}
