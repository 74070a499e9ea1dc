package com.sellerex.id

import android.os.Parcel
import app.event.ChatOrBackStackEntryCreator

class `PresentationInfo$Chat` internal constructor(val feedId: String) : PresentationInfo() {

    override fun toString(): String {
        return "Chat(feedId=$feedId)"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(feedId)
    }

    override fun equals(other: Any?) = this === other || (other is `PresentationInfo$Chat` && feedId == other.feedId)

    override fun hashCode() = feedId.hashCode()

    companion object {
        @JvmField val CREATOR = ChatOrBackStackEntryCreator(0)
    }
}
