/*
 * Notification that carries one social account together with its notification arguments.
 */
package app.account

import com.sellerex.id.model.IdSocialAccount

class AccountLinkedEvent(val account: IdSocialAccount, args: NotificationArgs) : BaseNotification(args)
