/*
 * Copies the page's details with the pair's first element as recovery codes and its second as
 * their token; if the page has no details, it sets null again.
 */
package elsato

import com.sellerex.id.IdEnableElsaToDetails
import kotlin.jvm.internal.Lambda

object AccountDetailsUpdater : Lambda<Unit>(2), Function2<EnterEmailPinPage, Pair<*, *>, Unit>
{
    override fun invoke(page: EnterEmailPinPage, pair: Pair<*, *>)
    {
        val details = page.getElsaToDetails()
        page.setElsaToDetails(
            if (details != null)
                details.copy(recoveryCodes = pair.first as List<String>?, recoveryCodesToken = pair.second as String?)
            else null)
    }
}
