/*
 * Turns a JSON object into a BindingScidCredential through its constructor reference.
 */
package api

import app.account.BindingScidCredential
import org.json.JSONObject

object BindingScidCredentialFactory : (JSONObject) -> BindingScidCredential by ::BindingScidCredential
