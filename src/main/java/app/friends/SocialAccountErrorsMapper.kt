/*
 * Turns per-account results into a map from username to exception, keeping only failures whose
 * account matches a given row. For example, two failures with only one matching row give a
 * one-entry map.
 */
package app.friends

import app.ui.Either
import com.sellerex.id.model.IdSocialAccount
import kotlin.jvm.internal.Lambda

class SocialAccountErrorsMapper(val accounts: List<FriendRow>) : Lambda<Map<String, Exception>>(1), (Any) -> Map<String, Exception> {

	override fun invoke(p1: Any): Map<String, Exception> {
		val map = p1 as Map<IdSocialAccount, Either<Exception, Unit>>
		return accounts.associateBy({ it.profile.account }, { it.username }).let { accountsDisplay -> map.filterValues { it.left != null }.mapValues { it.value.left!! }.mapNotNull { (k, v) -> accountsDisplay[k]?.let { accountDisplay -> accountDisplay to v } }.toMap() }
	}

}
