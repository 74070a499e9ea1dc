/*
 * Listener for an error given as a public profile and for a change in an account's relationship
 * status.
 */
package app.account.state

import app.account.PublicProfile
import com.sellerex.id.model.IdRelationshipStatus
import com.sellerex.id.model.IdSocialAccount

interface SocialAccountListener {

    fun onError(error: PublicProfile)

    fun onRelationshipChanged(account: IdSocialAccount, status: IdRelationshipStatus)
}
