package app.changeemail

import com.sellerex.id.SupercellId
import kotlinx.coroutines.Deferred

object ClearEmailChangeFunction : Function2<Any?, Any?, Unit>
{
    override fun invoke(ch: Any?, mail: Any?)
    {
        val owner = ch as ConfirmEmailFragment
        // The cast only checks the type; the profile refresh it holds is not waited for.
        mail as Deferred<*>

        // The kept account takes the new address.
        owner.changeEmailDetails?.futureEmail?.let(SupercellId::accountEmailChanged)
        // The pending change is cleared before the next page is shown.
        SupercellId.clearPendingEmailChange()
        owner.changeEmailFragment?.showNextPage()
    }
}
