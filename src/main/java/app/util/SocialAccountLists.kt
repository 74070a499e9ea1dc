package app.util

import com.sellerex.id.model.IdSocialAccount

/** The account as the one-element list the friend-request calls take. */
fun IdSocialAccount.toAppAccountIds(): List<IdSocialAccount> = listOf(this)
