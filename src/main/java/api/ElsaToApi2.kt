/*
 * Sends a PIN authentication to one of two account endpoints through the injected SupercellIdApi
 * and chains an error mapper onto the result. Only the recovery-identifier link uses
 * ErrorHandlerRef, which renames an "expired" failure.
 */
package api

import app.ui.AsyncUtils
import kotlinx.coroutines.Deferred

class ElsaToApi2(val api: SupercellIdApi) {
    fun modifyElsaTo(pinCode: String?, pin: String): Deferred<Any?> {
        return AsyncUtils.chainWith(
            api.completePinAuthentication(
                pinCode,
                pin,
                "account/elsaTo.modify"
            ), ExceptionMapper(this)
        )
    }

    fun linkRecoveryIdentifier(pinCode: String?, pin: String): Deferred<Any?> {
        return AsyncUtils.chainWith(
            api.completePinAuthentication(
                pinCode,
                pin,
                "account/recoveryIdentifier.link"
            ), ErrorHandlerRef
        )
    }
}
