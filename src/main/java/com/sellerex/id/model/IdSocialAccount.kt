/*
 * Models a social account as either a wrapped app account or a plain scid string. Each accessor
 * returns the value for its matching variant and null for the other.
 */
package com.sellerex.id.model

import android.os.Parcel
import android.os.Parcelable
import app.account.IdAppAccount
import app.account.SocialAccountCreator
import com.sellerex.id.util.KParcelable

sealed class IdSocialAccount : KParcelable {

    val appAccount get() = (this as? AppAccount)?.value

    val scid get() = (this as? Scid)?.value

    data class AppAccount(val value: IdAppAccount?) : IdSocialAccount()

    data class Scid(val value: String) : IdSocialAccount()

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<IdSocialAccount> = SocialAccountCreator()
    }

    final override fun describeContents() = 0

    /**
     * Writes scid first, then the account id, so at most one of the two strings is non-null.
     */
    final override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(scid)
        dest.writeString(appAccount?.fullAccountId())
    }
}
