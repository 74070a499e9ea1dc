/*
 * Handles either a failed request or a confirmed forget action, selected by mode.
 */
package api

import app.account.state.HideSharedAccount
import app.ui.Right
import app.ui2.ConfirmDialogFragment
import com.sellerex.id.IdAccount
import com.sellerex.id.SupercellId
import com.sellerex.id.model.IdSocialAccount

class ErrorOrForgetAccount(val target: Any?, val mode: Int) : (Any?) -> Any? {
	override fun invoke(item: Any?): Any? = when (mode) {
		0 -> {
			// Target is the account list, and each account gets Right wrapping this one error.
			val error = item as Exception
			(target as List<IdSocialAccount>).associateBy({ it }, { Right(error) })
		}
		else /* 1 */ -> {
			val fragment = item as ConfirmDialogFragment
			// Logs the click, then hides the shared account in global state, and only then forgets
			// it locally by id and email.
			SupercellId.sharedServices.sessionCache.logEvent("Saved Credentials", "click", null)
			SupercellId.sharedServices.globalState.update(HideSharedAccount((target as IdAccount).supercellId))
			SupercellId.forgetAccount((target as IdAccount).supercellId, (target as IdAccount).email)
			Unit
		}
	}
}
