/*
 * Each subclass names one entry screen and is parceled so it can travel in an intent extra. The
 * singleton objects have no state and write nothing. Chat, InviteToPlay and PublicProfile write
 * their fields in a fixed order that their creators read back. Every subclass declares its own
 * static CREATOR, because Parcelable reading looks it up per concrete class.
 */
package com.sellerex.id

import android.os.Parcel
import android.os.Parcelable
import app.account.PublicProfileCreator
import app.account.writeAccount
import app.api.ParcelCreator
import app.event.AddFriendsPresentationInfoCreator
import app.event.ChatOrBackStackEntryCreator
import app.event.ConnectInfoCreator
import app.event.FriendRequestsInfoCreator
import app.event.IngameFriendsInfoCreator
import app.event.InviteOrProtectionCreator
import app.event.LoginInfoCreator
import app.event.MessagesInfoCreator
import com.sellerex.id.model.IdSocialAccount
import com.sellerex.id.model.ProfileImage

/**
 * What MainActivity shows first (extra "INFO"). The objects with a key are the tokens a game
 * passes to SupercellId.present.
 */
sealed class PresentationInfo : Parcelable {

    /**
     * Reported as 0 for every subclass.
     */
    override fun describeContents(): Int = 0

    object AddFriends : PresentationInfo() {
        @JvmField var key = "add-friends"

        /**
         * Writes nothing, because the object holds no state.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
        }

        @JvmField val CREATOR: Parcelable.Creator<AddFriends> = AddFriendsPresentationInfoCreator()
    }

    class Chat internal constructor(val feedId: String) : PresentationInfo() {

        /**
         * Only feedId identifies a chat, so the string form, equality and hash all use it alone
         * and stay consistent with each other.
         */
        override fun toString(): String {
            return "Chat(feedId=$feedId)"
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(feedId)
        }

        override fun equals(other: Any?) = this === other || (other is Chat && feedId == other.feedId)

        override fun hashCode() = feedId.hashCode()

        companion object {
            // Typed Creator<Any>, so a caller that uses it directly gets Any and must cast to
            // Chat.
            @JvmField val CREATOR: Parcelable.Creator<Any> = ChatOrBackStackEntryCreator(0)
        }
    }

    object Connect : PresentationInfo() {
        override fun writeToParcel(dest: Parcel, flags: Int) {
        }

        @JvmField val CREATOR: Parcelable.Creator<Connect> = ConnectInfoCreator()
    }

    object FriendRequests : PresentationInfo() {
        @JvmField var key = "friend-requests"

        override fun writeToParcel(dest: Parcel, flags: Int) {
        }

        @JvmField val CREATOR: Parcelable.Creator<FriendRequests> = FriendRequestsInfoCreator()
    }

    object IngameFriends : PresentationInfo() {
        override fun writeToParcel(dest: Parcel, flags: Int) {
        }

        @JvmField val CREATOR: Parcelable.Creator<IngameFriends> = IngameFriendsInfoCreator()
    }

    /**
     * Not a data class and has no equals override, so two values with the same type and payload
     * are unequal, unlike Chat.
     */
    class InviteToPlay internal constructor(val type: String, val payload: String) : PresentationInfo() {

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Writes type first, then payload; the creator must read in that order.
            dest.writeString(type)
            dest.writeString(payload)
        }

        companion object {
            @JvmField val CREATOR: Parcelable.Creator<Any> = InviteOrProtectionCreator(0)
        }
    }

    object Login : PresentationInfo() {
        @JvmField var key = "login"

        override fun writeToParcel(dest: Parcel, flags: Int) {
        }

        @JvmField val CREATOR: Parcelable.Creator<Login> = LoginInfoCreator()
    }

    object Messages : PresentationInfo() {
        override fun writeToParcel(dest: Parcel, flags: Int) {
        }

        @JvmField val CREATOR: Parcelable.Creator<Messages> = MessagesInfoCreator()
    }

    object ProfileSelector : PresentationInfo() {
        @JvmField var key = "profile-selector"

        override fun writeToParcel(dest: Parcel, flags: Int) {
        }

        /**
         * The creator's type is inferred from ParcelCreator(1) rather than declared as
         * Creator<ProfileSelector>.
         */
        @JvmField val CREATOR = ParcelCreator(1)
    }

    class PublicProfile internal constructor(val profileId: String?,
                                             val socialAccount: IdSocialAccount?,
                                             val nickname: String?,
                                             val profileImage: ProfileImage,
                                             val bio: String?) : PresentationInfo() {

        /**
         * Writes five entries in this order. socialAccount goes through writeAccount, which takes
         * a nullable account. profileImage goes through writeParcelable, which also records its
         * class name so the reader can find its creator.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(profileId)
            dest.writeAccount(socialAccount)
            dest.writeString(nickname)
            dest.writeParcelable(profileImage, flags)
            dest.writeString(bio)
        }

        companion object {
            @JvmField val CREATOR = PublicProfileCreator()
        }
    }
}
