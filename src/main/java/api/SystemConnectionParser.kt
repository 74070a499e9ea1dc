package api

import app.account.CredentialFactory
import com.sellerex.id.model.IdSystemConnection
import org.json.JSONObject

class SystemConnectionParser(private val receiver: CredentialFactory) : (JSONObject) -> IdSystemConnection {
  /**
   * The whole JSON object goes to CredentialFactory.parse without being checked first.
   */
  override fun invoke(p1: JSONObject): IdSystemConnection {
    return CredentialFactory.parse(p1)
  }
}
