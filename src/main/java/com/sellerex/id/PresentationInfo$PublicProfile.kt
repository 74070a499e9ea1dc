package com.sellerex.id

import android.os.Parcel
import app.account.PublicProfileCreator
import app.account.AccountParcels
import com.sellerex.id.model.IdSocialAccount
import com.sellerex.id.model.ProfileImage

class `PresentationInfo$PublicProfile` internal constructor(val profileId: String?,
                                         val socialAccount: IdSocialAccount?,
                                         val nickname: String?,
                                         val image: ProfileImage,
                                         val bio: String?) : PresentationInfo() {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(profileId)
        AccountParcels.writeAccount(dest, socialAccount)
        dest.writeString(nickname)
        dest.writeParcelable(image, flags)
        dest.writeString(bio)
    }

    companion object {
        @JvmField val CREATOR = PublicProfileCreator(2)
    }
}
