/*
 * Supplies the recovery codes and their token for the email PIN page. If the details already hold
 * both, it reuses them as a completed Deferred; otherwise it requests new ones from the API.
 */
package elsato

import api.CodesOrBadgeFunction
import api.ResponseDataHandler
import api.request
import app.ui.mapBackground
import com.sellerex.id.SupercellId
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred

class RecoveryCodesSupplier(private val page: EnterEmailPinPage) : () -> Deferred<Pair<List<String>, String>> {

    override fun invoke(): Deferred<Pair<List<String>, String>> {
        val recoveryCodes = page.getElsaToDetails()?.recoveryCodes
        val recoveryCodesToken = page.getElsaToDetails()?.recoveryCodesToken
        // Both values must be present, because one without the other triggers a fresh request. The
        // request's response data is then parsed into the codes and token pair.
        return if (recoveryCodes != null && recoveryCodesToken != null) {
            CompletableDeferred(Pair(recoveryCodes, recoveryCodesToken))
        } else {
            val client = SupercellId.sharedServices.scidApi
            request(client, "recoveryCodes.generate", null, 6)
                .mapBackground(ResponseDataHandler(client))
                .mapBackground(CodesOrBadgeFunction.CODES_PARSER)
        }
    }
}
