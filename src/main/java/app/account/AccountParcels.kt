/*
 * Stores a nullable social account in a parcel as two nullable strings, scid first and then the
 * full app account id; both functions must keep this order.
 */
package app.account

import android.os.Parcel
import com.sellerex.id.model.IdSocialAccount
import parsing.AppAccountDecoder

/**
 * A scid takes precedence over the app account, and if both strings are null the result is null.
 */
fun Parcel.readAccount(): IdSocialAccount? {
	val scid = readString()
	val primaryAccount = readString()?.let { AppAccountDecoder.decode(it) }
	return when {
        scid != null -> IdSocialAccount.Scid(scid)
		primaryAccount != null -> IdSocialAccount.AppAccount(primaryAccount)
		else -> null
	}
}

fun Parcel.writeAccount(socialAccount: IdSocialAccount?) {
	writeString(socialAccount?.scid)
	writeString(socialAccount?.appAccount?.fullAccountId())
}
