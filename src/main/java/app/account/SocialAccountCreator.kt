/*
 * Rebuilds a social account from the same two-string parcel layout that writeAccount produces, for
 * parcelable deserialization.
 */
package app.account

import android.os.BadParcelableException
import android.os.Parcel
import android.os.Parcelable
import com.sellerex.id.model.IdSocialAccount
import parsing.AppAccountDecoder

internal class SocialAccountCreator : Parcelable.Creator<IdSocialAccount> {
	override fun createFromParcel(source: Parcel): IdSocialAccount {
		// Both strings are read up front, so the parcel advances past both fields.
		val scid = source.readString()
		val account = source.readString()
		if (scid != null) return IdSocialAccount.Scid(scid)
		// Unlike readAccount, a parcel with neither string throws instead of yielding null.
		if (account == null) throw BadParcelableException("Could not create IdSocialAccount")
		return IdSocialAccount.AppAccount(AppAccountDecoder.decode(account))
	}

	override fun newArray(size: Int): Array<IdSocialAccount?> {
		return arrayOfNulls(size)
	}
}
