package app.account

import com.sellerex.id.model.IdSocialAccount

/** The account an invitation goes to, as the invite-to-play screen names it. */
typealias AppAccountId = IdSocialAccount
