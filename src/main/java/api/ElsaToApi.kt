package api

class ElsaToApi(val api: SupercellIdApi) {
  fun disableProtection(s: String?, pin: String): jb.l0_2 {
    val request = SupercellIdApi.completePinAuthentication(
      this.api,
      s,
      pin,
      "account/elsaTo.disable"
    )
    // ResultHandler kind 0 turns an "expired" ApiException into
    // disable_account_protection_expired.
    return ba.x2_2.x(request, ResultHandler(this, 0))
  }
}
