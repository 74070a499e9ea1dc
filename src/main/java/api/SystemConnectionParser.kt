/*
 * Turns a JSON object into a Notification2 by calling CredentialFactory.parse on it, not through
 * the held receiver.
 */
package api

import app.account.CredentialFactory
import app.account.Notification2
import org.json.JSONObject

class SystemConnectionParser(private val receiver: CredentialFactory) : (JSONObject) -> Notification2 {
  override fun invoke(p1: JSONObject): Notification2 {
    return CredentialFactory.parse(p1)
  }
}
