package app.changeemail

import com.sellerex.id.SupercellId
import requests.RequestResult

object ClearEmailChangeFunction : Function2<Any?, Any?, Unit>
{
    override fun invoke(ch: Any?, mail: Any?)
    {
        val owner = ch as ConfirmEmailFragment
        // The cast only checks the type; the request result itself is not used.
        mail as RequestResult

        // The pending change is cleared before the next page is shown.
        SupercellId.clearPendingEmailChange()
        owner.changeEmailFragment?.showNextPage()
    }
}
