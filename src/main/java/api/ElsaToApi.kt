/*
 * Sends the PIN to the elsaTo disable endpoint, and the chainWith lambda passes its input through
 * ResultHandler kind 0, which renames an expired error.
 */
package api

import app.ui.AsyncUtils
import kotlinx.coroutines.Deferred

class ElsaToApi(val api: SupercellIdApi) {
  fun disableProtection(s: String?, pin: String): Deferred<*> {
    val request = SupercellIdApi.completePinAuthentication(
      this.api,
      s,
      pin,
      "account/elsaTo.disable"
    )
    return AsyncUtils.chainWith(request) { ResultHandler(this, 0)(it) as Exception }
  }
}
