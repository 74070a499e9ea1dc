package com.sellerex.id

import android.os.Parcel
import app.event.IngameFriendsInfoCreator

object `PresentationInfo$IngameFriends` : PresentationInfo() {
    override fun writeToParcel(dest: Parcel, flags: Int) {
    }

    @JvmField val CREATOR = IngameFriendsInfoCreator()
}
