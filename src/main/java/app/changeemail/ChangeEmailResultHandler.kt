/*
 * A code picks the callback. Code 0 handles a confirmed PIN on ChangeEmailPinFragment: it stores
 * the updated details both as the pending change and in the pager, then moves to the next page.
 * Code 1 shows an error for a ProfileGamesFragment. The companion exposes the two as updateEmail
 * and errorHandler.
 */
package app.changeemail

import app.publicprofile.ProfileGamesFragment
import com.sellerex.id.SupercellId
import app.ui2.mainActivity

class ChangeEmailResultHandler(private val callingMethod: Int)
    : Function2<Any?, Any?, Any> {

    companion object {
        val updateEmail: (ChangeEmailPinFragment, String) -> Unit =
                { fragment, token -> ChangeEmailResultHandler(0)(fragment, token) }
        internal val errorHandler: Function2<ProfileGamesFragment, Exception, Any> =
                ChangeEmailResultHandler(1)
    }

    override fun invoke(first: Any?, second: Any?): Any {
        when(callingMethod) {
            0 -> {
                val arg = first as ChangeEmailPinFragment
                val result: String = second as String
                // The confirmed PIN gives the future email's token; the other details are copied as they are.
                val changeEmail = arg.getChangeEmailDetails()?.copy(futureEmailAuthenticationToken = result)
                // With no details, both the pending-change save and the pager update are skipped,
                // yet showNextPage still runs.
                changeEmail?.let { SupercellId.setPendingEmailChange(it) }
                changeEmail?.let { arg.getChangeEmailFragment()?.changeEmailDetails = changeEmail }
                arg.getChangeEmailFragment()?.showNextPage()
            }
            else -> {
                val view = first as ProfileGamesFragment
                val error = second as Exception
                view.mainActivity?.let { it.showErrorForException(error, null) }
            }
        }
        return Unit
    }
}
