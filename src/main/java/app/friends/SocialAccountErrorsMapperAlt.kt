/*
 * Builds a username-to-exception map from per-account results; successes are dropped, and so are
 * failures whose account matches none of the given rows, so three failures with two matches yield
 * two entries.
 */
package app.friends

import app.ui.Either
import com.sellerex.id.model.IdSocialAccount
import kotlin.jvm.internal.Lambda

class SocialAccountErrorsMapperAlt(val accounts: List<FriendRow>) : Lambda<Map<String, Exception>>(1), (Any) -> Map<String, Exception> {

    override fun invoke(p1: Any): Map<String, Exception> {
        val map = p1 as Map<IdSocialAccount, Either<Exception, Unit>>
        return accounts.associateBy({ it.profile.account }, { it.username }).let { accountsDisplay -> map.filterValues { it.left != null }.mapValues { it.value.left!! }.mapNotNull { (k, v) -> accountsDisplay[k]?.let { accountDisplay -> accountDisplay to v } }.toMap() }
    }

}
