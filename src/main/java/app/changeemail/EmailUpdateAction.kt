/*
 * A code chooses between two unrelated callbacks. Code 0 is the success step after the
 * current-email PIN: the returned token is copied into the details as
 * currentEmailAuthenticationToken, saved as the pending change and handed to the pager, which then
 * advances. Code 1 is a fold step that joins context elements into a list.
 */
package app.changeemail

import app.coroutine.context.ContextElement
import com.sellerex.id.SupercellId

class EmailUpdateAction(private val callingMethod: Int): Function2<Any?, Any?, Any> {

    companion object {
        val updateEmail: (ChangeEmailEnterPinFragment, String) -> Unit = { fragment, token -> EmailUpdateAction(0)(fragment, token) }
        val joinNames = EmailUpdateAction(1)
    }

    override fun invoke(first: Any?, second: Any?): Any {
        when(callingMethod) {
            0 -> {
                val fragment = first as ChangeEmailEnterPinFragment
                val newEmail = second as String
                var changeEmail = fragment.getChangeEmailDetails()?.copy(currentEmailAuthenticationToken = newEmail)
                changeEmail?.let { SupercellId.setPendingEmailChange(it) }
                changeEmail?.let { fragment.getChangeEmailFragment()?.changeEmailDetails = it }
                fragment.getChangeEmailFragment()?.showNextPage()
            }
            else -> {
                // Folds context elements into a comma-separated string
                val str = first as String
                val name = second as ContextElement
                // Example: folding elements A then B from "" gives "A" and then "A, B".
                return if(str.isEmpty()) name.toString() else "$str, $name"
            }
        }
        return Unit
    }
}
