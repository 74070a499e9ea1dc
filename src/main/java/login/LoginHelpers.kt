package login

import android.content.Context
import app.ui.AccountStorage
import app.ui.EmailUtils
import com.sellerex.id.IdLoginDetails
import com.sellerex.id.SupercellId

/** The address as the login pages show it (they colour it themselves). */
internal fun String.bold(): String = EmailUtils.boldText(this)

/**
 * Whether "remember me" can be offered for this login: the account store must have room for one
 * more remembered account, the rule [SupercellId.accountBound] applies when it stores one.
 */
fun IdLoginDetails.rememberAllowed(context: Context): Boolean =
        SupercellId.sharedServices.persistentAccountStorage.accounts.size < AccountStorage.maxStoredAccounts
