package com.sellerex.id

import android.os.Parcel
import app.event.AddFriendsPresentationInfoCreator

object `PresentationInfo$AddFriends` : PresentationInfo() {
    @JvmField var route = "add-friends"

    override fun writeToParcel(dest: Parcel, flags: Int) {
    }

    @JvmField val CREATOR = AddFriendsPresentationInfoCreator()
}
